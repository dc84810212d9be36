/*
 * Wraps one RPC client in three remote service proxies and offers blocking calls to them: an
 * app-list command, a device data report and a bug-track message check. One process-wide instance
 * builds all proxies in its constructor, and a proxy left null there makes its call return null or
 * false. The device report runs on its own thread and hands its result back through the static
 * field g, which the caller polls.
 */
package com.alipay.security.mobile.module.a;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.e;
import com.alipay.android.phone.mrpc.core.o;
import com.alipay.security.mobile.module.a.a.a;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 implements a_2 {
    /**
     * Holds the singleton made by the synchronized factory a(Context); later calls ignore their
     * Context argument.
     */
    private static b_2                   f   = null;
    private Context                      a_3 = null;
    private ad                           b   = null;
    private BugTrackMessageService       c   = null;
    DeviceDataReportService              d_2 = null;
    private AppListCmdService            e   = null;
    /**
     * Shared by every caller; the report method clears it and then polls it until it is non-null.
     */
    static DeviceDataReportResult        g;

    private b_2(Context context) {
        this.a_3 = context;
        try {
            e rpcParams = new e();
            rpcParams.a = a.a();
            b = new o(context);
            // All three proxies share rpcParams; if one call throws, the fields after it stay null
            // and the exception is only logged.
            c = b.a(BugTrackMessageService.class, rpcParams);
            d_2 = b.a(DeviceDataReportService.class, rpcParams);
            e = b.a(AppListCmdService.class, rpcParams);
        } catch (Exception ex) {
            com.alipay.security.mobile.module.commonutils.d.a(ex);
        }
    }

    public static synchronized b_2 a(Context context) {
        if (f == null) {
            f = new b_2(context);
        }
        return f;
    }

    @Override
    public final AppListResult a(String appKey, String utdid, String sessionId, String tid) {
        AppListResult appListResult = null;
        try {
            AppListCmdRequest request = new AppListCmdRequest();
            request.a = appKey;
            request.c = tid;
            request.b = utdid;
            request.d = sessionId;
            // A null e or a failed call ends in the empty catch, so the method returns null
            // instead of throwing.
            AppListCmdResult packageResult = e.a(request);
            appListResult = packageResult;
        } catch (Exception ex) {
        }
        return appListResult;
    }

    @Override
    public final DeviceDataReportResult a(DeviceDataReportRequest request) {
        if (d_2 != null) {
            try {
                // Cleared first so the loop cannot return a result left from an earlier report.
                g = null;
                new Thread(new c_2(this, request)).start();
                // poll every 50 ms until the report thread sets the result or the wait runs out
                int k = 300000;
                while (true) {
                    if (g != null)
                        break;
                    if (k < 0)
                        break;
                    Thread.sleep(50);
                    k -= 50;
                }
            } catch (Exception ex) {
                com.alipay.security.mobile.module.commonutils.d.a(ex);
            }
        }
        return g;
    }

    @Override
    public final boolean a(String inputParams) {
        boolean isVerifySuccess = false;
        // Empty input skips the remote call and returns false.
        if (!com.alipay.security.mobile.module.commonutils.a.a(inputParams)) {
            String frameworkResult = null;
            if (c != null) {
                try {
                    // The input passes through commonutils.a.d before it is sent; a failed call
                    // leaves frameworkResult null, which yields false.
                    frameworkResult = c.a(com.alipay.security.mobile.module.commonutils.a.d(inputParams));
                } catch (Exception ex) {
                }
                if (!com.alipay.security.mobile.module.commonutils.a.a(frameworkResult)) {
                    try {
                        // The reply must be JSON with a "success" key; bad JSON or a missing key
                        // is logged and the result stays false.
                        isVerifySuccess = (Boolean) new JSONObject(frameworkResult).get("success");
                    } catch (JSONException ex) {
                        com.alipay.security.mobile.module.commonutils.d.a(ex);
                    }
                }
            }
        }
        return isVerifySuccess;
    }
}
