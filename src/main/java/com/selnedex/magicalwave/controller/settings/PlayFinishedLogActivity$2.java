package com.selnedex.magicalwave.controller.settings;

import android.os.AsyncTask;

import bean.Practice;

import business.InterfaceBz;

import com.ta.common.StringUtils;
import com.selnedex.magicalwave.WaveAppliction;

/**
 * Loads practice stats of the current user from the local database off the main thread, then shows
 * them.
 */
class PlayFinishedLogActivity$2 extends AsyncTask {

    final PlayFinishedLogActivity activity;

    PlayFinishedLogActivity$2(PlayFinishedLogActivity activity) {
        this.activity = activity;
    }

    protected Practice loadPractice(Void ... params) {
        return this.activity.stateDb.loadPractice(WaveAppliction.getLoginUserId());
    }

    protected void showResult(Practice result) {
        this.activity.showPracticeStats(result);
        // nothing stored locally yet: fetch the practice data of the logged-in user
        if(StringUtils.isEmpty(result.getLogs()) && WaveAppliction.instance.getLoginUser() != null) {
            InterfaceBz.loadPractice(WaveAppliction.instance.getLoginUser(), this.activity);
        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.loadPractice((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.showResult((Practice) o);
    }
}
