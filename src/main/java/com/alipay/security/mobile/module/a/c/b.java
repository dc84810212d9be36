/*
 * Turns the module's own request and result types into the remote device service types and
 * forwards every call to the b_2 RPC client. A lazily created static instance holds both this
 * adapter and the client. Each method copies fields across, delegates, and maps a null remote
 * result to null.
 */
package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.alipay.security.mobile.module.rpc.a_2;
import com.alipay.security.mobile.module.a.b.c;
import com.alipay.security.mobile.module.a.b.d;
import com.alipay.security.mobile.module.rpc.b_2;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

public final class b implements a {
    private static a   a_3 = null;
    private static a_2 b   = null;

    /**
     * A null Context always yields null. The first non-null Context creates the client and the
     * adapter, and later calls return that same adapter.
     */
    public static a a(Context context) {
        a service = null;
        if (context != null) {
            if (a_3 == null) {
                b = null;
                if (context != null) {
                    b = b_2.a(context);
                }
                a_3 = new b();
            }
            service = a_3;
        }
        return service;
    }

    @Override
    public final com.alipay.security.mobile.module.a.b.a a(String appKey, String utdid, String sessionId, String tid) {
        com.alipay.security.mobile.module.a.b.a appListInfo = null;
        AppListResult appListResult = b.a(appKey, utdid, sessionId, tid);
        if (appListResult != null) {
            // The constructor takes result.c, then result.b; the field names do not match one to
            // one.
            appListInfo = new com.alipay.security.mobile.module.a.b.a(appListResult.c, appListResult.b);
            appListInfo.c = appListResult.d;
            appListInfo.d = appListResult.e;
        }
        return appListInfo;
    }

    @Override
    public final c a(d deviceDataRequestInfo) {
        DeviceDataReportRequest tscReportRequest = new DeviceDataReportRequest();
        // Each string field passes through commonutils.a.b before it is copied.
        tscReportRequest.a = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.a);
        tscReportRequest.b = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.b);
        tscReportRequest.c = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.c);
        tscReportRequest.d = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.d);
        tscReportRequest.e = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.e);
        tscReportRequest.f = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.f);
        tscReportRequest.g = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.g);
        tscReportRequest.h = com.alipay.security.mobile.module.commonutils.a.b(deviceDataRequestInfo.h);
        // A null map becomes an empty HashMap, so the request never carries a null i.
        tscReportRequest.i = deviceDataRequestInfo.i == null ? new HashMap() : deviceDataRequestInfo.i;
        // Blocks until the report thread in b_2 answers or its wait of about 300 seconds ends.
        DeviceDataReportResult tscReportResult = b.a(tscReportRequest);
        c tdidResult = new c();
        if (tscReportResult != null) {
            // The copy does not go name for name: c, d and e here come from the remote d, e and c.
            tdidResult.c = tscReportResult.d;
            tdidResult.d = tscReportResult.e;
            tdidResult.a = tscReportResult.a;
            tdidResult.b = tscReportResult.b;
            tdidResult.e = tscReportResult.c;
            tdidResult.f = tscReportResult.f;
            tdidResult.g = tscReportResult.g;
            tdidResult.h = tscReportResult.h;
            tdidResult.i = tscReportResult.i;
        } else {
            // No reply gives null, not an empty c, so callers must check for null.
            tdidResult = null;
        }
        return tdidResult;
    }

    @Override
    public final boolean a(String inputParams) {
        // Delegates unchanged; empty input or a missing proxy gives false.
        return b.a(inputParams);
    }

}
