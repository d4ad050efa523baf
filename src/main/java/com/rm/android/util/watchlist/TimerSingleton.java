package com.rm.android.util.watchlist;

/**
 * Holds the watch list refresh interval in milliseconds. WatchListTab's radio buttons set it and
 * PseBroadcastSvc reads it for its next update. It starts at 15 s, the button tab_watch_list
 * checks.
 */
public class TimerSingleton {

	private static TimerSingleton timerSingleton;
	private long timer = 15000;

	private TimerSingleton() {
	}

	public static synchronized TimerSingleton getInstance() {
		if (timerSingleton == null) {
			timerSingleton = new TimerSingleton();
		}
		return timerSingleton;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public long getTimer() {
		return timer;
	}
}
