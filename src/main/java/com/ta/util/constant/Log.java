/*
 * Sends analytics events through MobclickAgent, each tagged with a view name and the current time,
 * formatted to the day or to the hour.
 */
package com.ta.util.constant;

import android.content.Context;

import common.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Log {

    public static void recordViewEvent(Context context, String actionEvent, String viewName) {
        Map<String,String> map = new HashMap<String,String>(2);
        map.put("View", viewName);
        map.put("Time", DateUtil.formatNow("yyyy-MM-dd"));
        MobclickAgent.onEvent(context, actionEvent, map);
    }

    public static void recordPageView(Context context, String pageName) {
        Map<String,String> map = new HashMap<String,String>(2);
        map.put("View", pageName);
        // Hour precision, so page views can be grouped per hour rather than per day.
        map.put("Time", DateUtil.formatNow("yyyy-MM-dd HH"));
        MobclickAgent.onEvent(context, "ViewPv", map);
    }

}
