package com.bimadev.azzahirterbaru2018;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirelin.javafile.ResultLoadListner;
import com.brirelin.javafile.RingtoneDetails;
import com.brirelin.javafile.RingtonePlayer;
import com.brirelin.javathread.LoadRingtonThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: lists the ringtones that LoadRingtonThread loads.
 */
public class MainActivity extends Activity implements ResultLoadListner, RingtonePlayer.OnTaskCompleted {
	/** The loaded entries, in the order of the list's rows. */
	private final List<RingtoneDetails> ringtones = new ArrayList<RingtoneDetails>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.ringtone_list);
		listView.setAdapter(adapter);
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		for (RingtoneDetails ringtone : details) {
			ringtones.add(ringtone);
			adapter.add(getString(ringtone.getTitle()));
		}
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void onTaskCompleted() {
	}
}
