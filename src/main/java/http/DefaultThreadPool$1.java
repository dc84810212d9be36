package http;

import common.LogUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DefaultThreadPool$1 implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // Both executors share this factory, so numbers start at 1 and run across them.
        // AtomicInteger keeps names unique across threads.
        String name = "AsyncTask #" + counter.getAndIncrement();
        LogUtils.info("AsyncTask_name", name);
        return new Thread(r, name);
    }
}
