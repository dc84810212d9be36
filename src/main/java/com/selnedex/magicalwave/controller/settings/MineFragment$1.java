package com.selnedex.magicalwave.controller.settings;

import android.app.Activity;
import android.os.AsyncTask;

import business.ConfigBz;

import com.ta.common.PreferencesUtils;
import com.ta.util.cache.TAExternalOverFroyoUtils;

import common.Constants;

import java.io.File;

/**
 * Background task that picks a random picture under the "lezhi/index" cache directory and stores
 * its path as the "bgpicture" preference.
 */
class MineFragment$1 extends AsyncTask {

    final MineFragment fragment;


    MineFragment$1(MineFragment fragment) {
        this.fragment = fragment;
    }

    protected Void loadBackground(Void ... paramArrayOfVoid) {
        File dir;
        // The fragment may already be detached when this runs; without an activity there is no
        // context for the directory or the preferences.
        Activity activity = this.fragment.getActivity();
        if(activity != null) {
            dir = TAExternalOverFroyoUtils.getDiskCacheRootDir(activity, "lezhi/index");
            ConfigBz bz = new ConfigBz();
            String file = bz.pickRandomPic(dir.getAbsolutePath());
            // Only a path that is non-empty and exists on disk is stored, so an empty directory
            // leaves the previous value.
            if(!Constants.isEmpty(file) && (new File(file)).exists()) {
                PreferencesUtils.putString(activity, "bgpicture", file);
            }
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.loadBackground((Void[]) objects);
    }

}
