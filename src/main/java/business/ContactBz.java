/*
 * Posts user feedback to PoolHelper's base URL plus /user/feedback, sending content, account and
 * contact with an empty title, and passes the Boolean result to the caller's IResult.
 */
package business;

import http.IRequest;
import http.IResult;
import http.PoolHelper;

import java.util.Map;

public class ContactBz {

	public void submitFeedback(final String content, final String account,
			final String contact, IResult<Boolean> action) {
		
		IRequest r = new IRequest() {

			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/user/feedback";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("title", "");
				params.put("content", content);
				params.put("account", account);
				params.put("contact", contact);
			}
		};
		PoolHelper.requestJson(r, action);
	}

}
