/*
 * Base for id-bearing beans: each subclass supplies getId and setId, and toBooleanType gives the
 * Gson Type for SelnedexReslut of one Boolean when option is 0, else a list.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public abstract class Entity implements Serializable {
	public static final long serialVersionUID = 1L;

	public abstract Long getId();

	public abstract void setId(Long id);

	public static Type toBooleanType(int option) {
		if (option != 0) {
			return new TypeToken<SelnedexReslut<List<Boolean>>>() {
			}.getType();
		} else {
			return new TypeToken<SelnedexReslut<Boolean>>() {
			}.getType();
		}
	}
}
