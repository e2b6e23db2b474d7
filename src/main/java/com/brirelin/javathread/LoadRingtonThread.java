/*
 * Builds a fixed catalogue of 41 ringtone entries, each pairing a number from 1 to 41 with a
 * string resource id, and hands them to the creating activity one at a time. Constructing the task
 * casts the activity to ResultLoadListner and shows a progress dialog at once. doInBackground then
 * builds the list off the main thread and publishes each entry separately, so onProgressUpdate
 * calls the listener once per entry on the main thread. onPostExecute closes the progress dialog
 * after the last entry has been delivered.
 */
package com.brirelin.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bimadev.azzahirterbaru2018.R;
import com.brirelin.javafile.ResultLoadListner;
import com.brirelin.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameters are String for input, RingtoneDetails for progress items, and Void for the
 * result; all output goes out through progress updates.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * Each constant holds a resource id, not text, and is resolved from resources wherever the
	 * entry is displayed. RINGTONE_TITLE_n goes to the entry whose id is n.
	 */
	private static final int RINGTONE_TITLE_1 = R.string.title1;
	private static final int RINGTONE_TITLE_2 = R.string.title2;
	private static final int RINGTONE_TITLE_3 = R.string.title3;
	private static final int RINGTONE_TITLE_4 = R.string.title4;
	private static final int RINGTONE_TITLE_5 = R.string.title5;
	private static final int RINGTONE_TITLE_6 = R.string.title6;
	private static final int RINGTONE_TITLE_7 = R.string.title7;
	private static final int RINGTONE_TITLE_8 = R.string.title8;
	private static final int RINGTONE_TITLE_9 = R.string.title9;
	private static final int RINGTONE_TITLE_10 = R.string.title10;
	private static final int RINGTONE_TITLE_11 = R.string.title11;
	private static final int RINGTONE_TITLE_12 = R.string.title12;
	private static final int RINGTONE_TITLE_13 = R.string.title13;
	private static final int RINGTONE_TITLE_14 = R.string.title14;
	private static final int RINGTONE_TITLE_15 = R.string.title15;
	private static final int RINGTONE_TITLE_16 = R.string.title16;
	private static final int RINGTONE_TITLE_17 = R.string.title17;
	private static final int RINGTONE_TITLE_18 = R.string.title18;
	private static final int RINGTONE_TITLE_19 = R.string.title19;
	private static final int RINGTONE_TITLE_20 = R.string.title20;
	private static final int RINGTONE_TITLE_21 = R.string.title21;
	private static final int RINGTONE_TITLE_22 = R.string.title22;
	private static final int RINGTONE_TITLE_23 = R.string.title23;
	private static final int RINGTONE_TITLE_24 = R.string.title24;
	private static final int RINGTONE_TITLE_25 = R.string.title25;
	private static final int RINGTONE_TITLE_26 = R.string.title26;
	private static final int RINGTONE_TITLE_27 = R.string.title27;
	private static final int RINGTONE_TITLE_28 = R.string.title28;
	private static final int RINGTONE_TITLE_29 = R.string.title29;
	private static final int RINGTONE_TITLE_30 = R.string.title30;
	private static final int RINGTONE_TITLE_31 = R.string.title31;
	private static final int RINGTONE_TITLE_32 = R.string.title32;
	private static final int RINGTONE_TITLE_33 = R.string.title33;
	private static final int RINGTONE_TITLE_34 = R.string.title34;
	private static final int RINGTONE_TITLE_35 = R.string.title35;
	private static final int RINGTONE_TITLE_36 = R.string.title36;
	private static final int RINGTONE_TITLE_37 = R.string.title37;
	private static final int RINGTONE_TITLE_38 = R.string.title38;
	private static final int RINGTONE_TITLE_39 = R.string.title39;
	private static final int RINGTONE_TITLE_40 = R.string.title40;
	/**
	 * 41 is the highest number used. Adding an entry needs a constant here, a matching block in
	 * getRingtoneDetails and a matching title string resource.
	 */
	private static final int RINGTONE_TITLE_41 = R.string.title41;
	/** The progress dialog */
	private ProgressDialog dialog;
	/**
	 * This is the same object as the activity passed to the constructor, reached through the cast.
	 */
	private ResultLoadListner resultLoadListner;
	
	/**
	 * Instantiates a new ringtone loader.
	 * 
	 * @param activity
	 *            the activity
	 */
	public LoadRingtonThread(Activity activity) {
		// The activity must implement ResultLoadListner; if it does not, the cast throws
		// ClassCastException and no task is created.
		resultLoadListner=(ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// The dialog is shown in the constructor, so the task must be created on the main thread,
		// and the dialog appears even before execute is called.
		dialog.show();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		// Runs on a worker thread, and the list is built fresh on every run.
		List<RingtoneDetails> list=getRingtoneDetails();
		for (int i = 0, length = list.size(); i < length; i++) {
			// Each call posts one entry, so onProgressUpdate receives a one-element array. With 41
			// entries the listener is called 41 times, in id order from 1 to 41.
			publishProgress(list.get(i));
		}
		// Nothing is returned. onPostExecute runs only after every published entry has been
		// delivered, so the progress dialog stays up until delivery ends.
		return null;
	}
	
	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Runs on the main thread, so the listener can update views directly.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// The check avoids dismissing a dialog that has already been closed.
		if (dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	/**
	 * Public and independent of the task's state, so it can be called directly to get the same 41
	 * entries without the dialog or the listener.
	 */
	public List<RingtoneDetails> getRingtoneDetails(){
		
		// Entries are appended in order, so each entry's list index equals its id minus 1.
		List<RingtoneDetails> ringtoneList=new ArrayList<RingtoneDetails>();
		
		// First entry: index 0 holds id 1 with title1.
		RingtoneDetails details1=new RingtoneDetails();
		details1.setRingtoneid(1);
		details1.setTitle(RINGTONE_TITLE_1);
		ringtoneList.add(details1);
		
		RingtoneDetails details2=new RingtoneDetails();
		details2.setRingtoneid(2);
		details2.setTitle(RINGTONE_TITLE_2);
		ringtoneList.add(details2);
		
		RingtoneDetails details3=new RingtoneDetails();
		details3.setRingtoneid(3);
		details3.setTitle(RINGTONE_TITLE_3);
		ringtoneList.add(details3);
		
		RingtoneDetails details4=new RingtoneDetails();
		details4.setRingtoneid(4);
		details4.setTitle(RINGTONE_TITLE_4);
		ringtoneList.add(details4);
		
		RingtoneDetails details5=new RingtoneDetails();
		details5.setRingtoneid(5);
		details5.setTitle(RINGTONE_TITLE_5);
		ringtoneList.add(details5);
		
		RingtoneDetails details6=new RingtoneDetails();
		details6.setRingtoneid(6);
		details6.setTitle(RINGTONE_TITLE_6);
		ringtoneList.add(details6);
		
		RingtoneDetails details7=new RingtoneDetails();
		details7.setRingtoneid(7);
		details7.setTitle(RINGTONE_TITLE_7);
		ringtoneList.add(details7);
		
		// Index 7 holds id 8; each block follows the same create, set id, set title, add steps.
		RingtoneDetails details8=new RingtoneDetails();
		details8.setRingtoneid(8);
		details8.setTitle(RINGTONE_TITLE_8);
		ringtoneList.add(details8);
		
		RingtoneDetails details9=new RingtoneDetails();
		details9.setRingtoneid(9);
		details9.setTitle(RINGTONE_TITLE_9);
		ringtoneList.add(details9);
		
		RingtoneDetails details10=new RingtoneDetails();
		details10.setRingtoneid(10);
		details10.setTitle(RINGTONE_TITLE_10);
		ringtoneList.add(details10);
		
		// After ten blocks the list has size 10, so this entry lands at index 10 with id 11.
		RingtoneDetails details11=new RingtoneDetails();
		details11.setRingtoneid(11);
		details11.setTitle(RINGTONE_TITLE_11);
		ringtoneList.add(details11);
		
		RingtoneDetails details12=new RingtoneDetails();
		details12.setRingtoneid(12);
		details12.setTitle(RINGTONE_TITLE_12);
		ringtoneList.add(details12);
		
		RingtoneDetails details13=new RingtoneDetails();
		details13.setRingtoneid(13);
		details13.setTitle(RINGTONE_TITLE_13);
		ringtoneList.add(details13);
		
		RingtoneDetails details14=new RingtoneDetails();
		details14.setRingtoneid(14);
		details14.setTitle(RINGTONE_TITLE_14);
		ringtoneList.add(details14);
		
		RingtoneDetails details15=new RingtoneDetails();
		details15.setRingtoneid(15);
		details15.setTitle(RINGTONE_TITLE_15);
		ringtoneList.add(details15);
		
		RingtoneDetails details16=new RingtoneDetails();
		details16.setRingtoneid(16);
		details16.setTitle(RINGTONE_TITLE_16);
		ringtoneList.add(details16);
		
		RingtoneDetails details17=new RingtoneDetails();
		details17.setRingtoneid(17);
		details17.setTitle(RINGTONE_TITLE_17);
		ringtoneList.add(details17);
		
		RingtoneDetails details18=new RingtoneDetails();
		details18.setRingtoneid(18);
		details18.setTitle(RINGTONE_TITLE_18);
		ringtoneList.add(details18);
		
		RingtoneDetails details19=new RingtoneDetails();
		details19.setRingtoneid(19);
		details19.setTitle(RINGTONE_TITLE_19);
		ringtoneList.add(details19);
		
		// Index 19 holds id 20, and the pairing of id n with RINGTONE_TITLE_n continues without
		// gaps.
		RingtoneDetails details20=new RingtoneDetails();
		details20.setRingtoneid(20);
		details20.setTitle(RINGTONE_TITLE_20);
		ringtoneList.add(details20);
		
		RingtoneDetails details21=new RingtoneDetails();
		details21.setRingtoneid(21);
		details21.setTitle(RINGTONE_TITLE_21);
		ringtoneList.add(details21);
		
		RingtoneDetails details22=new RingtoneDetails();
		details22.setRingtoneid(22);
		details22.setTitle(RINGTONE_TITLE_22);
		ringtoneList.add(details22);
		
		RingtoneDetails details23=new RingtoneDetails();
		details23.setRingtoneid(23);
		details23.setTitle(RINGTONE_TITLE_23);
		ringtoneList.add(details23);
		
		RingtoneDetails details24=new RingtoneDetails();
		details24.setRingtoneid(24);
		details24.setTitle(RINGTONE_TITLE_24);
		ringtoneList.add(details24);
		
		RingtoneDetails details25=new RingtoneDetails();
		details25.setRingtoneid(25);
		details25.setTitle(RINGTONE_TITLE_25);
		ringtoneList.add(details25);
		
		RingtoneDetails details26=new RingtoneDetails();
		details26.setRingtoneid(26);
		details26.setTitle(RINGTONE_TITLE_26);
		ringtoneList.add(details26);
		
		RingtoneDetails details27=new RingtoneDetails();
		details27.setRingtoneid(27);
		details27.setTitle(RINGTONE_TITLE_27);
		ringtoneList.add(details27);
		
		RingtoneDetails details28=new RingtoneDetails();
		details28.setRingtoneid(28);
		details28.setTitle(RINGTONE_TITLE_28);
		ringtoneList.add(details28);
		
		RingtoneDetails details29=new RingtoneDetails();
		details29.setRingtoneid(29);
		details29.setTitle(RINGTONE_TITLE_29);
		ringtoneList.add(details29);
		
		// Index 29 holds id 30 with title30.
		RingtoneDetails details30=new RingtoneDetails();
		details30.setRingtoneid(30);
		details30.setTitle(RINGTONE_TITLE_30);
		ringtoneList.add(details30);
		
		RingtoneDetails details31=new RingtoneDetails();
		details31.setRingtoneid(31);
		details31.setTitle(RINGTONE_TITLE_31);
		ringtoneList.add(details31);
		
		RingtoneDetails details32=new RingtoneDetails();
		details32.setRingtoneid(32);
		details32.setTitle(RINGTONE_TITLE_32);
		ringtoneList.add(details32);
		
		RingtoneDetails details33=new RingtoneDetails();
		details33.setRingtoneid(33);
		details33.setTitle(RINGTONE_TITLE_33);
		ringtoneList.add(details33);
		
		RingtoneDetails details34=new RingtoneDetails();
		details34.setRingtoneid(34);
		details34.setTitle(RINGTONE_TITLE_34);
		ringtoneList.add(details34);
		
		RingtoneDetails details35=new RingtoneDetails();
		details35.setRingtoneid(35);
		details35.setTitle(RINGTONE_TITLE_35);
		ringtoneList.add(details35);
		
		RingtoneDetails details36=new RingtoneDetails();
		details36.setRingtoneid(36);
		details36.setTitle(RINGTONE_TITLE_36);
		ringtoneList.add(details36);
		
		RingtoneDetails details37=new RingtoneDetails();
		details37.setRingtoneid(37);
		details37.setTitle(RINGTONE_TITLE_37);
		ringtoneList.add(details37);
		
		RingtoneDetails details38=new RingtoneDetails();
		details38.setRingtoneid(38);
		details38.setTitle(RINGTONE_TITLE_38);
		ringtoneList.add(details38);
		
		RingtoneDetails details39=new RingtoneDetails();
		details39.setRingtoneid(39);
		details39.setTitle(RINGTONE_TITLE_39);
		ringtoneList.add(details39);
		
		RingtoneDetails details40=new RingtoneDetails();
		details40.setRingtoneid(40);
		details40.setTitle(RINGTONE_TITLE_40);
		ringtoneList.add(details40);
		
		// Last entry: index 40 holds id 41, which brings the list to size 41.
		RingtoneDetails details41=new RingtoneDetails();
		details41.setRingtoneid(41);
		details41.setTitle(RINGTONE_TITLE_41);
		ringtoneList.add(details41);
		
		// Returned as a mutable ArrayList, with entries in ascending id order.
		return ringtoneList;
	}
	
}
