package common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReflectUtils {

	/**
	 * Names of the non-static fields of the class and its supers, the supers' first, each class's
	 * in declaration order.
	 */
	public static String[] getFieldNames(Class<?> cls) {
		LinkedList<Class<?>> chain = new LinkedList<Class<?>>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			chain.addFirst(c);
		}
		List<String> names = new ArrayList<String>();
		for (Class<?> c : chain) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
					names.add(f.getName());
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}
}
