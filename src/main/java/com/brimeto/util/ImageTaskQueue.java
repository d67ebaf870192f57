/*
 * enqueue adds a task and, if no worker is running, starts a low-priority thread. That thread
 * polls and loads tasks in arrival order until the queue is empty, then clears worker and exits.
 */
package com.brimeto.util;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 任务队列，使用同一个后台线程依次执行队列中的任务.
 * 
 */
public final class ImageTaskQueue implements Runnable {

	private Queue<CancellableTask> queue = new ConcurrentLinkedQueue<CancellableTask>();
	private CancellableTask current;
	private Thread worker;

	public synchronized void enqueue(CancellableTask task) {
		queue.add(task);
		if (worker == null) {
			worker = new Thread(this);
			worker.setPriority(Thread.MIN_PRIORITY);
			worker.start();
		}
	}

	@Override
	public void run() {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		for (;;) {
			boolean taskEmpty = queue.isEmpty();
			if (!taskEmpty) {
				CancellableTask task = queue.poll();
				synchronized (this) {
					current = task;
				}
				task.load();
			} else {
				synchronized (this) {
					// Rechecked under the lock that enqueue holds, so a task added after the first
					// check is still run rather than left without a worker.
					if (queue.isEmpty()) {
						worker = null;
						return;
					}
				}
			}
		}
	}

	public synchronized void cancelAll() {
		if (current != null) {
			current.cancel();
		}
		for (CancellableTask task : queue) {
			task.cancel();
		}
	}
}
