package com.selnedex.magicalwave.controller.settings;

import android.os.AsyncTask;

import bean.Source;
import bean.UserBean;

import business.StateDbBz;

import com.selnedex.magicalwave.WaveAppliction;

import java.util.List;

/**
 * Queries recent sources in the background. A logged-out user passes a null id to the query.
 */
class PlayLogActivity$2 extends AsyncTask {

    final PlayLogActivity activity;

    PlayLogActivity$2(PlayLogActivity activity) {
        this.activity = activity;
    }

    protected List<Source> queryLogs(Void ... arg0) {
        StateDbBz bz = new StateDbBz();
        UserBean user = WaveAppliction.instance.getLoginUser();
        String userId = user == null ? null : user.getNumId();
        return bz.listRecentSources(userId);
    }

    protected void showLogs(List<Source> result) {
        this.activity.adapter.setItems(result);
        // Shows the empty text when the result is empty.
        StateActivity.toggleEmptyView(result, this.activity.emptyView);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.queryLogs((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.showLogs((List) o);
    }
}
