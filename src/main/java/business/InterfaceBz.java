/*
 * Static helpers for calls to the remote service. Every method except addAccountToUrl and
 * buildQuery builds a Gson TypeToken for the response wrapper. It pairs that with an anonymous
 * request object that supplies the endpoint and form parameters, then hands both, with a result
 * callback, to PoolHelper. Requests that implement a save hook write fetched sources, categories
 * or configuration to the local database. loadPractice and loadCourseList wrap the caller's
 * listener to convert the response first, and loadConfig also queues background image downloads.
 * The two string helpers only URL-encode values into a query.
 */
package business;

import bean.Account;
import bean.AccountMember;
import bean.Asset;
import bean.Finishlog;
import bean.Goods;
import bean.HeartBanner;
import bean.HeartCategoxy;
import bean.HeartConfig;
import bean.HeartCourse;
import bean.HeartDict;
import bean.HeartPractice;
import bean.HeartdayDict;
import bean.HttpHead;
import bean.Order;
import bean.Practice;
import bean.Source;
import bean.SelnedexReslut;
import bean.TotalLog;
import bean.UserBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.Constants;
import common.FileUtils;
import common.LogUtils;

import http.DefaultThreadPool;
import http.FileAsyncRunnable;
import http.ICommonDbRequest;
import http.ICourceList;
import http.IDbRequest;
import http.IRequest;
import http.IResult;
import http.ParseBaseJsonCallBack;
import http.PoolHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterfaceBz {
	/** 链接中没有 account 参数时追加当前账号 ** */
	public static String addAccountToUrl(String oldurl) {
		if (oldurl != null && !"".equals(oldurl) && !oldurl.contains("account")) {
			HttpHead head = HttpHead.getInstance();
			try {
				oldurl = oldurl + (oldurl.contains("?") ? "&" : "?") + "account=" + URLEncoder.encode(head.getPhoneNumber(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return oldurl;
	}

	/**
	 * 拼接参数
	 * 
	 * @param id
	 *            资源ID
	 * @param account
	 *            账号，为空时按配置自动加上当前账号
	 */
	public static String buildQuery(String id, String account, String token) {
		// Each present part is appended with a trailing '&', and any stray final '&' is trimmed at
		// the end. With id "7", a null account, autoAddAccount on and a null token, the builder
		// holds "id=7&account=<phone>&", which becomes "id=7&account=<phone>". When all three
		// inputs are null and auto-add is off, the result is the empty string.
		StringBuilder query = new StringBuilder();
		try {
			if (id != null) {
				query.append("id=").append(URLEncoder.encode(id, "UTF-8")).append("&");
			}
			if (account != null) {
				query.append("account=").append(URLEncoder.encode(account, "UTF-8")).append("&");
			} else if (Constants.autoAddAccount) {
				HttpHead head = HttpHead.getInstance();
				query.append("account=").append(URLEncoder.encode(head.getPhoneNumber(), "UTF-8")).append("&");
			}
			if (token != null) {
				query.append("token=").append(URLEncoder.encode(token, "UTF-8"));
			}
			// The token is appended without a trailing '&', so this trim only takes effect when
			// the token is null.
			if (query.length() > 0 && query.charAt(query.length() - 1) == '&') {
				query.deleteCharAt(query.length() - 1);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return query.toString();
	}

	public static void loadTagList(final int page, final String state, IResult<List<Source>> listener) {
		// The anonymous TypeToken subclass keeps the full generic type, wrapper plus List payload,
		// which Gson needs because a plain class literal would lose the element type to erasure.
		Type type = new TypeToken<SelnedexReslut<List<Source>>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IDbRequest<List<Source>>() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/tagslist";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("page", page + "");
				params.put("state", state);
			}

			@Override
			public void saveToDb(List<Source> result) {
				// Null or empty pages skip the local write, so earlier cached sources stay
				// untouched.
				if (result != null && result.size() > 0) {
					new SourceDbBz().saveOrUpdateList(result, null);
				}
			}
		}, listener);
	}

	public static void uploadPractice(final Practice practice, IResult<Boolean> listener) {
		Type type = new TypeToken<SelnedexReslut<Boolean>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/uploadPractice";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				// Uses the shared Gson instance so the JSON written here matches what loadPractice
				// parses back into TotalLog and Finishlog.
				Gson gson = ParseBaseJsonCallBack.getGson();
				params.put("practice", gson.toJson(practice.getTotalLog()));
				List<Finishlog> logs = practice.getLogs();
				if (logs != null) {
					List<Finishlog> top;
					// Only the first 20 finish logs are sent. With 35 logs, indices 0 to 19 are
					// copied into a new list; with 12 logs, the original list is sent as is. Null
					// logs leave out the top20 parameter entirely.
					if (logs.size() <= 20) {
						top = logs;
					} else {
						top = new ArrayList<Finishlog>(20);
						for (int i = 0; i < 20; i++) {
							top.add(logs.get(i));
						}
					}
					// Records the original log count next to the truncated list.
					LogUtils.info("top20", logs.size() + "=" + top);
					params.put("top20", gson.toJson(top));
				}
			}
		}, listener);
	}

	public static void loadPractice(final UserBean bean, final IResult<Practice> listener) {
		// The response carries practice and top20 as JSON strings, mirroring the parameters
		// uploadPractice sends, so each is decoded again here.
		Type type = new TypeToken<SelnedexReslut<HeartPractice>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/getPractice";
			}

			@Override
			public void fillParams(Map<String, String> params) {

			}
		}, new IResult<HeartPractice>() {
			@Override
			public void onSuccess(HeartPractice result) {
				// A missing practice or top20 field leaves the matching Practice field unset
				// rather than failing.
				Practice practice = new Practice();
				Gson gson = ParseBaseJsonCallBack.getGson();
				if (result.getPractice() != null) {
					TotalLog totalLog = gson.fromJson(result.getPractice(), TotalLog.class);
					practice.setTotalLog(totalLog);
				}
				if (result.getTop20() != null) {
					Type type = new TypeToken<List<Finishlog>>() {
					}.getType();
					List<Finishlog> logs = gson.fromJson(result.getTop20(), type);
					practice.setLogs(logs);
				}
				// The listener gets the rebuilt Practice before StateDbBz stores it for the given
				// user, so a failing save happens after the caller already has the result.
				listener.onSuccess(practice);
				new StateDbBz().savePractice(bean, practice);
			}

			@Override
			public void onError(Exception error) {
				// Errors go straight to the caller and nothing is stored.
				listener.onError(error);
			}
		});
	}

	public static void loadBanners(IResult<List<HeartBanner>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<HeartBanner>>>() {
		}.getType();
		// No parameters and no local save; the banner list goes straight to the listener.
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/topbanner";
			}

			@Override
			public void fillParams(Map<String, String> params) {
			}
		}, listener);
	}

	/**
	 * The code argument is not sent to the server; it is passed only to each FileAsyncRunnable for
	 * the image downloads.
	 */
	public static void loadConfig(IResult<HeartConfig> listener, final String code) {
		Type type = new TypeToken<SelnedexReslut<HeartConfig>>() {
		}.getType();
		PoolHelper.requestWithType(type, new ICommonDbRequest<HeartConfig>() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/initConfig";
			}

			@Override
			public void fillParams(Map<String, String> params) {
			}

			@Override
			public void saveCommonToDb(HeartConfig result) {
				// The configuration is saved first, then image URLs are collected from start
				// pictures, day signs and badges, in that order.
				new ConfigBz().saveConfig(result);
				List<String> urlList = new ArrayList<String>();
				List<HeartDict> startPic = result.getStartPic();
				if (!Constants.isEmpty(startPic)) {
					for (HeartDict dict : startPic) {
						urlList.add(dict.getUrl());
					}
				}
				List<HeartdayDict> daysign = result.getDaysign();
				if (!Constants.isEmpty(daysign)) {
					for (HeartdayDict dict : daysign) {
						urlList.add(dict.getUrl());
					}
				}
				List<HeartDict> badge = result.getBadge();
				if (!Constants.isEmpty(badge)) {
					for (HeartDict dict : badge) {
						urlList.add(dict.getUrl());
						// Each badge adds both its url and its type value to the download list.
						// For example, 2 start pictures, 3 day signs and 1 badge queue 7
						// downloads.
						urlList.add(dict.getType());
					}
				}
				for (final String url : urlList) {
					// The local file name comes from the URL, with "jpg" passed as the extension
					// argument.
					final String name = FileUtils.fileNameWithExtension(url, "jpg");
					FileAsyncRunnable fileAsyncRunnable = new FileAsyncRunnable(url, code, name, new IResult<String>() {
						@Override
						public void onSuccess(String result) {
							LogUtils.info("FileAsyncRunnable===", url);
						}

						@Override
						public void onError(Exception error) {
							LogUtils.info("FileAsyncRunnable", url + "-" + error.getMessage());
						}
					});
					// Each download runs separately on the shared thread pool. Its outcome is only
					// logged and is never reported to the config listener.
					DefaultThreadPool.getInstance().submit(fileAsyncRunnable, null);
				}
			}
		}, listener);
	}

	public static void loadCourseList(final String courseId, final int page, final ICourceList listener) {
		Type type = new TypeToken<SelnedexReslut<HeartCourse>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IDbRequest<HeartCourse>() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/courceList";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("id", courseId);
				params.put("page", page + "");
				// The course list request always sends flag "2", unlike loadSourceList, where the
				// flag is optional.
				params.put("flag", "2");
			}

			@Override
			public void saveToDb(HeartCourse result) {
				if (result != null) {
					// Only the course's source list is cached; the goods part of the response is
					// passed to the listener but not saved here.
					List<Source> courceList = result.getCourceList();
					if (courceList != null && courceList.size() > 0) {
						new SourceDbBz().saveOrUpdateList(courceList, null);
					}
				}
			}

		}, new IResult<HeartCourse>() {
			@Override
			public void onSuccess(HeartCourse result) {
				// A null result calls neither onSourcesLoaded nor onError, so the caller receives
				// no callback for it.
				if (result != null) {
					listener.onSourcesLoaded(result.getGoods(), result.getCourceList());
				}
			}

			@Override
			public void onError(Exception error) {
				listener.onError(error);
			}
		});
	}

	public static void loadSourceList(final String code, final int page, final Long category, final Integer flag, IResult<List<Source>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<Source>>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IDbRequest<List<Source>>() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/list";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				// code, category and flag are optional and are left out when null, while page is
				// always sent as a decimal string.
				if (code != null) {
					params.put("code", code);
				}
				params.put("page", page + "");
				if (category != null) {
					params.put("category", category + "");
				}
				if (flag != null) {
					params.put("flag", flag + "");
				}
			}

			@Override
			public void saveToDb(List<Source> result) {
				if (result != null && result.size() > 0) {
					new SourceDbBz().saveOrUpdateList(result, null);
				}
			}
		}, listener);
	}

	public static void loadHome(final String code, IResult<List<Source>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<Source>>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IDbRequest<List<Source>>() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/home";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("code", code);
			}

			@Override
			public void saveToDb(List<Source> result) {
				if (result != null && result.size() > 0) {
					// Unlike the other list loaders, this passes the home code to saveOrUpdateList
					// instead of null.
					new SourceDbBz().saveOrUpdateList(result, code);
				}
			}
		}, listener);
	}

	public static void postComment(final String contentId, final String comment, final int score, IResult<Boolean> listener) {
		Type type = new TypeToken<SelnedexReslut<Boolean>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/contentComment";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("contentId", contentId);
				// The comment text is optional; contentId and score are always sent.
				if (comment != null) {
					params.put("comment", comment);
				}
				params.put("score", score + "");
			}
		}, listener);
	}

	////下单
	public static void placeOrder(final String price, final String assetId, IResult<Order> listener) {
		Type type = new TypeToken<SelnedexReslut<Order>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/account/order";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("price", price);
				params.put("assetId", assetId);
				// Each order is for a single unit, and price is forwarded as the caller's string
				// without conversion.
				params.put("amount", "1");
			}
		}, listener);
	}

	public static void register(final String account, final String password, final String captcha, IResult<Account> listener) {
		LogUtils.info("httphead_login", "register");
		Type type = new TypeToken<SelnedexReslut<Account>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/account/register";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("account", account);
				params.put("password", password);
				// Registration sends source "3" and the password exactly as given, whereas login
				// may encode it.
				params.put("source", "3");
				params.put("yzm", captcha);
			}
		}, listener);
	}

 
	public static void login(final String account, final String password,
							 final String nick, final String source, final String captcha, IResult<Account> listener) {
		LogUtils.info("httphead_login", "login");
		Type type = new TypeToken<SelnedexReslut<Account>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/account/login";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				if (nick != null) {
					params.put("nick", nick);
				}
				params.put("account", account);
				// A null password omits the parameter. Otherwise it is encoded with
				// Constants.encodePassword unless the captcha is exactly "reload", in which case
				// it is sent raw. For example, captcha "1234" sends the encoded password with
				// yzm=1234, while "reload" sends the raw password and yzm=reload.
				if (password != null) {
					if (captcha != null && captcha.equals("reload")) {
						params.put("password", password);
					} else {
						params.put("password", Constants.encodePassword(password));
					}
				}
				// source is forwarded as given, and nick and yzm are added only when non-null.
				params.put("source", source);
				if (captcha != null) {
					params.put("yzm", captcha);
				}
			}
		}, listener);
	}

	////目录栏
	public static void loadCategories(IResult<List<HeartCategoxy>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<HeartCategoxy>>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IDbRequest<List<HeartCategoxy>>() {

			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/cats";
			}

			@Override
			public void fillParams(Map<String, String> params) {

			}

			@Override
			public void saveToDb(List<HeartCategoxy> result) {
				if (result != null && result.size() > 0) {
					// Non-empty category lists are written through CategoxyDbBz; an empty response
					// leaves the stored categories unchanged.
					new CategoxyDbBz().saveAll(result);
				}
			}
		}, listener);
	}

	public static void loadGoodsDetail(final String detailId, IResult<Goods> listener) {
		Type type = new TypeToken<SelnedexReslut<Goods>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/detail";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("id", detailId);
			}
		}, listener);
	}

    //学习资源
	public static void loadAccountAssets(IResult<List<Source>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<Source>>>() {
		}.getType();
		// This is the only request here routed through requestWithTypeAndFlag, with false as the
		// extra argument. It sends no parameters and has no save hook.
		PoolHelper.requestWithTypeAndFlag(type, new IRequest() {

			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/account/findAccountAssets";
			}

			@Override
			public void fillParams(Map<String, String> params) {

			}
		}, listener, false);
	}

	public static void sendRegisterCode(final String account, IResult<Boolean> listener) {
		Type type = new TypeToken<SelnedexReslut<Boolean>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/account/sendRegisterYzm";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				params.put("account", account);
				// nick is always sent as an empty string alongside the account.
				params.put("nick", "");
			}
		}, listener);
	}

	public static void loadMemberAssets(IResult<List<Asset>> listener) {
		Type type = new TypeToken<SelnedexReslut<List<Asset>>>() {
		}.getType();
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/memberAssets";
			}

			@Override
			public void fillParams(Map<String, String> params) {
				// The member asset query always names the app as "heart".
				params.put("app", "heart");
			}
		}, listener);
	}

	public static void loadAccountMember(IResult<AccountMember> listener) {
		Type type = new TypeToken<SelnedexReslut<AccountMember>>() {
		}.getType();
		// No explicit parameters are added; the result goes straight to the listener with no local
		// save.
		PoolHelper.requestWithType(type, new IRequest() {
			@Override
			public String getUrl() {
				return PoolHelper.BASE_URL + "/heart/getAccountMember";
			}

			@Override
			public void fillParams(Map<String, String> params) {
			}
		}, listener);
	}
}
