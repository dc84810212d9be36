package com.selnedex.magicalwave.controller.config;

import android.os.AsyncTask;

import bean.HeartDict;

import business.ConfigBz;

import java.util.List;

class SceneActivity$3 extends AsyncTask {
    final SceneActivity activity;

    SceneActivity$3(SceneActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a background thread and looks up dicts by the code "sences", spelled as stored.
     */
    protected List<HeartDict> fetchScenes(Void... params) {
        return new ConfigBz().findDictsByCode("sences");
    }

    protected void showScenes(List<HeartDict> heartDicts) {
        this.activity.adapter.setDicts(heartDicts);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchScenes((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread; if the activity has already been destroyed, the result still goes
        // to its recycled adapter.
        showScenes((List<HeartDict>) result);
    }
}
