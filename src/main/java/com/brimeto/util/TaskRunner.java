/*
 * Runs ImageDownloadTask items from a shared list one at a time on the thread that calls run.
 * takeNext and stop both synchronize on the runner, so within one runner each waiting task is
 * claimed once. run ends when stop has been called or when no waiting task is left.
 */
package com.brimeto.util;

import java.util.List;

public final class TaskRunner implements Runnable{

	private List<ImageDownloadTask> items;

	private boolean stopped = false;
	
	public TaskRunner(List<ImageDownloadTask> items) {
		super();
		this.items = items;
	}

	// download states: 0 waiting, 1 taken, 3 stopped
	private synchronized ImageDownloadTask takeNext() {
		int size = items.size();
		ImageDownloadTask task;
		for (int i = 0; i < size; i++) {
			task = this.items.get(i);
			// The list index at claim time is stored as downloadPriority; for example, the first
			// waiting task found at index 2 gets 2.
			if (task.downloadState == 0) {
				task.downloadState = 1;
				task.downloadPriority = i;
				return task;
			}
		}
		return null;
	}

	@Override
	public final void run() {
		while (!stopped) {
			ImageDownloadTask task = takeNext();
			if (task == null) {
				break;
			}
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			task.load();
		}
	}

	public final synchronized void stop() {
		stopped = true;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			ImageDownloadTask task = items.get(i);
			// Taken tasks are cancelled before being marked 3. Waiting tasks are only marked, so
			// takeNext never returns them.
			if (task.downloadState == 1) {
				task.cancel();
				task.downloadState = 3;
			}
			if (task.downloadState == 0) {
				task.downloadState = 3;
			}
		}
	}

}
