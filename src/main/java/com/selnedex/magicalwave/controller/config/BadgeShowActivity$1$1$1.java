package com.selnedex.magicalwave.controller.config;

class BadgeShowActivity$1$1$1 implements Runnable {
    final BadgeShowActivity$1$1 parentListener;
    
    BadgeShowActivity$1$1$1(BadgeShowActivity$1$1 parent) {
        this.parentListener = parent;
    }

    @Override
    public void run() {
        // Closes the badge screen the same way the back key does.
        this.parentListener.callback.activity.onBackPressed();
    }
}
