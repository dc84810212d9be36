package com.selnedex.magicalwave;

import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import bean.HeartConfig;

import business.InterfaceBz;

import http.IResult;
import http.PoolHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the backend stand-in for one test, with the app pointed at it. */
public class StandIn extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        PoolHelper.setBaseUrl(server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Loads the start config (scenes, badges, day signs) as the splash does, and waits for it. */
    public static void loadConfig() throws InterruptedException {
        final CountDownLatch config = new CountDownLatch(1);
        InterfaceBz.loadConfig(new IResult<HeartConfig>() {
            @Override
            public void onSuccess(HeartConfig result) {
                config.countDown();
            }

            @Override
            public void onError(Exception e) {
            }
        }, RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());
        assertTrue(config.await(10, TimeUnit.SECONDS));
        Wait.run(500);
    }
}
