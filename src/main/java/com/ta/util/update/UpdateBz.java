/*
 * Fetches the newest version from the backend's /heart/version endpoint, parsed as a
 * SelnedexReslut wrapping a Version, and compares its code with the installed one on the main
 * looper. A newer version opens a dialog whose update button views the version's url, and rate
 * views the app's market page. Both go through open, which turns a missing handler app into a
 * toast.
 */
package com.ta.util.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import bean.SelnedexReslut;

import com.google.gson.reflect.TypeToken;
import com.ta.common.DeviceUtils;
import com.ta.common.ToastUtil;
import com.ta.entity.Version;

import http.IRequest;
import http.IResult;
import http.PoolHelper;

import java.util.Map;

/**
 * Update check and market rating. The backend answers /heart/version with the newest version.
 */
public class UpdateBz {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateBz(Activity activity) {
        this.activity = activity;
    }

    /**
     * Offers a newer version when there is one; a manual check also says when there is none. A
     * failed check says nothing of the version.
     */
    public void checkUpdate(final boolean manual) {
        PoolHelper.requestWithTypeAndFlag(new TypeToken<SelnedexReslut<Version>>() {
        }.getType(), new IRequest() {
            @Override
            public String getUrl() {
                return PoolHelper.BASE_URL + "/heart/version";
            }

            // The version request sends no parameters.
            @Override
            public void fillParams(Map<String, String> params) {
            }
        }, new IResult<Version>() {
            @Override
            public void onSuccess(final Version version) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing version number counts as not newer. A server version of 12
                        // against an installed 11 offers the update; 11 or null does not, and then
                        // only a manual check shows a toast.
                        if (version.getVersion() != null && version.getVersion() > DeviceUtils.getVersionCode(activity)) {
                            offer(version);
                        } else if (manual) {
                            ToastUtil.show(activity, "已是最新版本");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
            }
        }, false);
    }

    private void offer(final Version version) {
        // A dialog cannot be shown for an activity that is finishing, so an answer that arrives
        // late is ignored.
        if (activity.isFinishing()) {
            return;
        }
        // The negative button has no listener and only dismisses the dialog; the title adds the
        // version name after a fixed label.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersionname())
                .setMessage(version.getInfo())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(Uri.parse(version.getUrl()));
                    }
                })
                .show();
    }

    /** 去应用市场评分 */
    public void rate() {
        // The market scheme needs an installed store app; without one, open shows its toast.
        open(Uri.parse("market://details?id=" + activity.getPackageName()));
    }

    private void open(Uri uri) {
        try {
            // ACTION_VIEW lets the system pick an app for the uri; when none is found, the call
            // throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(activity, "没有可以打开的应用");
        }
    }
}
