/*
 * Callback pair for a goods item's loaded source list, or an error.
 */
package http;

import bean.Goods;
import bean.Source;

import java.util.List;

public interface ICourceList {

	void onSourcesLoaded(Goods goods, List<Source> sourcesList);
	void onError(Exception e);
}
