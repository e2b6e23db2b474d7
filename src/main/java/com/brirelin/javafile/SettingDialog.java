/*
 * Shows a list of actions for one audio file and carries out the one tapped: making it the default
 * ringtone, alarm or notification tone through the media store and system settings, opening a
 * contact picker, or sharing the file. The constructor stores the path and builds the dialog,
 * showDialog fills the list and shows it, and onItemClick maps the tapped row to an action and
 * then closes the dialog. The path is kept in a static field, so every instance reads the path
 * given to the most recently constructed dialog.
 */
package com.brirelin.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bimadev.azzahirterbaru2018.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener{
	/**
	 * Request code sent with the contact pick; the calling activity's result handler gets the
	 * picked contact back under this code.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	private Activity act;
	private Dialog dialog;
	/**
	 * Because the field is static, a newly constructed SettingDialog replaces the path for all
	 * earlier ones, and shareRingtone and useToneAs read whatever value is current when the row is
	 * tapped.
	 */
	public  static String filePath;
	private String[] optionArray;
	
	public SettingDialog(Activity act,String filePath) {
		this.act = act;
		this.filePath = filePath;
		dialog = new Dialog(act);
		dialog.setTitle(R.string.set);
	}
	
	public void showDialog(){
		dialog.setContentView(R.layout.layout_listview);
		final ListView listView = dialog.findViewById(R.id.main_grid_view);
		// The row order in this array must match the cases in onItemClick, because the action is
		// chosen by position alone.
		optionArray=act.getResources().getStringArray(R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff")); 
		dialog.show();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 sets the alarm tone and position 2 the notification tone; a position outside
		// 0 to 4 runs no action but still closes the dialog.
		switch (position) {
		case 0:
			useToneAs(true,false,false);
			break;
		case 1:
			useToneAs(false,false,true);
			break;
		case 2:
			useToneAs(false,true,false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;
		}
		dialog.dismiss();
	}
	
	public void shareRingtone() {
		File ringtoneFile = new File(filePath);
		Uri tonePath = Uri.fromFile(ringtoneFile);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, tonePath);
		act.startActivity(Intent.createChooser(shareIntent,"Share Via"));    
	}
	/**
	 * The picked contact is not handled here; it comes back to act through startActivityForResult.
	 */
	public void contactRingtone() {
		Intent intent =new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/contact");
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}
	public void useToneAs(boolean isRing,boolean isNotification,boolean isAlarm){
		File toneFile = new File(filePath);

		   // When the file is missing, all media store and settings work is skipped, and the code
		   // only logs the path and shows the error toast.
		   if (toneFile.exists())
		   {
	           ContentValues values = new ContentValues();
	           values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
	           values.put(MediaStore.MediaColumns.TITLE, "ring");
	           values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
	           values.put(MediaStore.MediaColumns.SIZE, toneFile.length());
	           // The elapsed-realtime suffix gives each call its own artist value, for example
	           // "tone123456".
	           values.put(MediaStore.Audio.Media.ARTIST, "tone" + SystemClock.elapsedRealtime());
	           values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	           values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	           values.put(MediaStore.Audio.Media.IS_ALARM, true);
	           values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	           
	          //Insert it into the database
	           Uri uri =
	                 MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
	           // The returned URI is what becomes the default tone. A file that is already indexed
	           // gets no new row, so the row that holds it is used.
	           Uri newUri = act.getContentResolver().insert(uri, values);
	           if (newUri == null) {
	                // Looks up the existing row by absolute path. If the cursor is empty, newUri
	                // stays null; if the row's _ID is 57, the result is the table URI with /57
	                // appended.
	                Cursor row = act.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns._ID},
	                      MediaStore.MediaColumns.DATA + "=?", new String[] {toneFile.getAbsolutePath()}, null);
	                if (row != null) {
	                     if (row.moveToFirst())
	                          newUri = ContentUris.withAppendedId(uri, row.getLong(0));
	                     row.close();
	                }
	           }

	           try {
	                // Only the first true flag is applied, checked in the order ring,
	                // notification, alarm; each call from onItemClick passes exactly one true
	                // flag.
	                if(newUri == null){
	                  throw new IllegalStateException("No media row for " + toneFile.getAbsolutePath());
	                } else if(isRing){
	                  RingtoneManager.setActualDefaultRingtoneUri(act,
	                  RingtoneManager.TYPE_RINGTONE,
	                  newUri);
	                  
	                  Log.i("ring_path", toneFile.getAbsolutePath());
	                } else if(isNotification){
	                  RingtoneManager.setActualDefaultRingtoneUri(act,
	                  RingtoneManager.TYPE_NOTIFICATION,
	                  newUri);
	                  Log.i("notification_path", toneFile.getAbsolutePath());
	                }else if(isAlarm){
	                  RingtoneManager.setActualDefaultRingtoneUri(act,
	                  RingtoneManager.TYPE_ALARM,
	                  newUri);
	                  Log.i("alarm_path", toneFile.getAbsolutePath());
	                }
	                Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
	           } catch (Throwable t) {
	                t.printStackTrace();
	                Toast.makeText(act, "Not set", Toast.LENGTH_SHORT).show();
	           }
	      } else
	      {
	    	  Log.i("file path", toneFile.getAbsolutePath());
	           Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
	      }
	}
}
