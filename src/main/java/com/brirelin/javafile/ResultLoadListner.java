package com.brirelin.javafile;

/**
 * Implemented by the activity that runs LoadRingtonThread; called on the UI thread with the
 * entries loaded so far.
 */
public interface ResultLoadListner {
	/**
	 * Entries come in list order and are appended after those already shown. A call with no
	 * entries adds nothing.
	 */
	public void onResultLoad(RingtoneDetails... details);
}
