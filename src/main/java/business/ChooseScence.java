/*
 * Callback that receives either a chosen scene with its picture path and words, or a skip.
 */
package business;

import bean.HeartDict;

public interface ChooseScence {

	void onChosen(HeartDict scence, String fillePath, String words);

	void onSkip();

}
