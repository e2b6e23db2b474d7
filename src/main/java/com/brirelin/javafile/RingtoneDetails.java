package com.brirelin.javafile;

/**
 * One entry of the ringtone list: its id, which picks the stream to play, and the string
 * resource id of its title.
 */
public class RingtoneDetails {
	/**
	 * Starts at 1. MainActivity reads RingtonePlayer.link at ringtoneid - 1.
	 */
	private int ringtoneid;
	/**
	 * This is a string resource id, not text. Resolve it with getString before showing it.
	 */
	private int title;

	public int getRingtoneid() {
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid) {
		this.ringtoneid = ringtoneid;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}
}
