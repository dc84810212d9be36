package com.selnedex.magicalwave.controller.settings;

import bean.Practice;

/**
 * Posted to the main looper so stats from a network callback touch views on the UI thread.
 */
class PlayFinishedLogActivity$3 implements Runnable {

    final PlayFinishedLogActivity activity;
    final Practice practice;


    PlayFinishedLogActivity$3(PlayFinishedLogActivity activity, Practice practice) {
        this.activity = activity;
        this.practice = practice;
    }

    public void run() {
        this.activity.showPracticeStats(this.practice);
    }
}
