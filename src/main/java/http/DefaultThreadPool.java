/*
 * Holds two shared executors behind a singleton. execute sends work to the one with a 10-slot
 * array queue. submit sends work to the one with an unbounded deque and records its Future under a
 * tag. Both executors use the DiscardOldestPolicy and share one thread factory that numbers its
 * threads.
 */
package http;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import common.LogUtils;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadPool {
	private static final BlockingQueue<Runnable> arrayQueue = new ArrayBlockingQueue<Runnable>(
			10);
	private static final BlockingQueue<Runnable> dequeQueue = new LinkedBlockingDeque<Runnable>(); // 任务队列

	private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();

	/**
	 * 等待队列,按照FIFO（先进先出）的原则对元素进行排序
	 */
	public static final ThreadPoolExecutor dequeExecutor = new ThreadPoolExecutor(
			2, 8, 25, TimeUnit.SECONDS, dequeQueue, threadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	/**
	 * Grows from 2 to 8 threads only when its 10-slot queue is full. Once 8 threads are busy and
	 * 10 tasks are queued, a new task pushes out the oldest queued one.
	 */
	public static final ThreadPoolExecutor arrayExecutor = new ThreadPoolExecutor(
			2, 8, 25, TimeUnit.SECONDS, arrayQueue, threadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	private static DefaultThreadPool instance = new DefaultThreadPool();

	/**
	 * Resizes only the deque executor, setting both core and maximum size to max(cores, 2): for
	 * example, 4 on a 4-core device and 2 on a single core.
	 */
	private DefaultThreadPool() {
		int cores = Runtime.getRuntime().availableProcessors();
		int pools = cores > 2 ? cores : 2;
		dequeExecutor.setCorePoolSize(pools);
		dequeExecutor.setMaximumPoolSize(pools);
		futures = new HashMap<>();
	}

	/**
	 * 单例获取线程池
	 * 
	 * @return
	 */
	public static DefaultThreadPool getInstance() {
		return instance;
	}

	/**
	 * 使用默认的线程池调用
	 * 
	 * @param r
	 */
	public void execute(Runnable r) {
		arrayExecutor.execute(r);
	}
	private final Map<String, List<WeakReference<Future<?>>>> futures;

	public void submit(Runnable task, String tag) {
		// Passing the tag as the result makes the Future yield the tag once the task finishes.
		Future<?> future = dequeExecutor.submit(task,tag);
		if (tag!=null) {
			List<WeakReference<Future<?>>> list = futures.get(tag);
			if (list == null) {
				list = new LinkedList<>();
				futures.put(tag, list);
			}
			// Weak references let completed futures be collected, so an entry may later read null.
			list.add(new WeakReference<Future<?>>(future));
		}
	}

	static final class AsyncTaskThreadFactory implements ThreadFactory {

		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			// Both executors share this factory, so thread names count up as AsyncTask #1, #2 and
			// so on across both.
			String name = "AsyncTask #" + counter.getAndIncrement();
			LogUtils.info("AsyncTask_name", name);
			return new Thread(r, name);
		}
	}
}
