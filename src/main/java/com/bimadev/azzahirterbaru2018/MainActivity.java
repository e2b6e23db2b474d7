/*
 * Shows a list of ringtone titles that a background loader fills in and plays the tapped one
 * through RingtonePlayer. On a long-press it either queues a download of that ringtone's file or,
 * once the file exists, opens SettingDialog for it. The ringtones list and the adapter are filled
 * in the same loop, so a row's position is also its index into ringtones. RingtonePlayer reports
 * back through onTaskStart and onTaskCompleted, which show and hide the Pause and Stop buttons. A
 * contact picked later is given the path held in SettingDialog.filePath, so the dialog must have
 * been opened for a file first.
 */
package com.bimadev.azzahirterbaru2018;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brirelin.javafile.ResultLoadListner;
import com.brirelin.javafile.RingtoneDetails;
import com.brirelin.javafile.RingtonePlayer;
import com.brirelin.javafile.SettingDialog;
import com.brirelin.javathread.LoadRingtonThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: lists the ringtones that LoadRingtonThread loads; a tap plays one, and Pause and Stop
 * show while it plays; a long-press saves its file, then opens SettingDialog for it.
 */
public class MainActivity extends Activity implements ResultLoadListner, RingtonePlayer.OnTaskCompleted,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
	/** The loaded entries, in the order of the list's rows. */
	private final List<RingtoneDetails> ringtones = new ArrayList<RingtoneDetails>();
	/**
	 * Row n shows the title of ringtones.get(n).
	 */
	private ArrayAdapter<String> adapter;
	private View pauseButton;
	private View stopButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = findViewById(R.id.ringtone_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		pauseButton = findViewById(R.id.pause_button);
		pauseButton.setOnClickListener(this);
		stopButton = findViewById(R.id.stop_button);
		stopButton.setOnClickListener(this);
		// Started only after the adapter and listeners are set up, since its results go straight
		// into the adapter.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// Each call appends, so entries from several calls pile up in the order they arrive.
		for (RingtoneDetails ringtone : details) {
			ringtones.add(ringtone);
			adapter.add(getString(ringtone.getTitle()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new player for each tap, with this activity as its callback for start and completion.
		new RingtonePlayer(ringtones.get(position).getRingtoneid(), this).startPlaying();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int ringtoneId = ringtones.get(position).getRingtoneid();
		// For id 3 this is ringtone3.mp3 under the app's external Ringtones folder, which is also
		// where the download below writes.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "ringtone" + ringtoneId + ".mp3");
		if (file.exists()) {
			new SettingDialog(this, file.getAbsolutePath()).showDialog();
		} else {
			// Ids start at 1 and link is zero-based, so id 3 streams from link[2].
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(RingtonePlayer.link[ringtoneId - 1]));
			request.setDestinationUri(Uri.fromFile(file));
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
			Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
		}
		// Returning true marks the long-press as handled, so no item click is delivered for it.
		return true;
	}

	/**
	 * The contact picked from SettingDialog.contactRingtone gets the dialog's file as its ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View button) {
		if (button == pauseButton) {
			RingtonePlayer.pausePlaying();
		} else {
			// A stopped player can't be paused, so both buttons go until the next start.
			RingtonePlayer.stopPlaying();
			showControls(View.GONE);
		}
	}

	@Override
	public void onTaskStart() {
		showControls(View.VISIBLE);
	}

	@Override
	public void onTaskCompleted() {
		showControls(View.GONE);
	}

	private void showControls(int visibility) {
		pauseButton.setVisibility(visibility);
		stopButton.setVisibility(visibility);
	}
}
