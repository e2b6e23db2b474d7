/*
 * Drives MainActivity end to end under Robolectric: listing, playback and its controls, download,
 * and each option of the dialog a long-press opens. Setup gives every stream a known length and
 * runs AsyncTasks inline, so the list is full by the time a test starts. The helpers build on each
 * other: saveRingtone3 puts a file in place, longPressRingtone3 opens its dialog, and choose picks
 * an option there and then lets the main looper run. Player state is read through the static
 * RingtonePlayer.mediaPlayer, which always holds the player from the latest tap.
 */
package com.bimadev.azzahirterbaru2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirelin.javafile.RingtonePlayer;
import com.brirelin.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Length of every stream; idling this long plays a started stream to its end.
	 */
	private static final int LENGTH_MS = 5000;
	private MainActivity activity;
	private ListView list;

	@Before
	public void startApp() {
		for (String address : RingtonePlayer.link) {
			// Registers a duration for each link so a shadow player given that address can prepare
			// and finish.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
		}
		// The loader's background work runs on the calling thread; the idle below then delivers
		// what it posts to the main thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		list = activity.findViewById(R.id.ringtone_list);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startListsTheTitlesInIdOrder() {
		ListAdapter rows = list.getAdapter();
		// One row per title resource, title1 to title41, with title n on row n-1.
		assertEquals(41, rows.getCount());
		for (int n = 1; n <= 41; n++) {
			int title = activity.getResources().getIdentifier("title" + n, "string", activity.getPackageName());
			assertEquals(activity.getString(title), rows.getItem(n - 1));
		}
		assertEquals("Ahmad Ya Habibi - Live in Kaladawa Tegal", rows.getItem(0));
		assertEquals("Ya Romadhon Versi Az Zahir", rows.getItem(40));
		// The loading dialog was shown during the load and is dismissed once it ends.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage());
		assertFalse(loading.isShowing());
	}

	/** Taps a row, then lets the player prepare and start. */
	private void play(int row) {
		list.performItemClick(null, row, row);
		idle();
	}

	private boolean controlsShown() {
		return activity.findViewById(R.id.pause_button).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.stop_button).getVisibility() == View.VISIBLE;
	}

	@Test
	public void tapPlaysThatRowsStreamUntilItEnds() {
		// No idle yet, so the player is still preparing: "Preparing..." shows and the controls
		// stay hidden.
		list.performItemClick(null, 1, 1);
		ProgressDialog preparing = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Preparing...", shadowOf(preparing).getMessage());
		assertTrue(preparing.isShowing());
		assertEquals(DataSource.toDataSource(RingtonePlayer.link[1]), shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
		assertFalse(controlsShown());

		// Idling lets preparation finish, which starts playback, dismisses the dialog and shows
		// the controls.
		idle();
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertFalse(preparing.isShowing());
		assertTrue(controlsShown());

		// Moving the clock by the full length makes the stream complete, which hides the controls
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH_MS));
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertFalse(controlsShown());
	}

	@Test
	public void pauseThenStop() {
		play(0);
		activity.findViewById(R.id.pause_button).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(RingtonePlayer.mediaPlayer).getState());
		// Pausing leaves both buttons up so playback can still be stopped.
		assertTrue(controlsShown());
		activity.findViewById(R.id.stop_button).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(RingtonePlayer.mediaPlayer).getState());
		assertFalse(controlsShown());
	}

	@Test
	public void mediaServerErrorThenALaterTapStillPlays() {
		play(0);
		MediaPlayer failed = RingtonePlayer.mediaPlayer;
		// As on a device, any call on the player once it is released throws.
		shadowOf(failed).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		// A server-died error is reported to the user as "Data Error".
		assertEquals("Data Error", ShadowToast.getTextOfLatestToast());

		// A fresh player from link[2] must prepare and play, and its "Preparing..." must be gone.
		play(2);
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(RingtonePlayer.link[2]), shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Any other error while preparing takes "Preparing..." away as well.
		list.performItemClick(null, 4, 4);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(RingtonePlayer.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private File ringtoneFile(int id) {
		return new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "ringtone" + id + ".mp3");
	}

	/** Puts ringtone 3's file where the download service saves it. */
	private File saveRingtone3() throws Exception {
		File file = ringtoneFile(3);
		file.getParentFile().mkdirs();
		// Three bytes are enough because the long-press only checks that the file exists.
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		return file;
	}

	/** Long-presses row 2 (ringtone 3) and returns the list of the dialog that opens. */
	private ListView longPressRingtone3() {
		// Position 2 holds ringtone id 3, whose file saveRingtone3 writes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.main_grid_view);
	}

	private void choose(int option) {
		// Options by index: 0 to 2 set a system sound, 3 picks a contact, 4 shares.
		longPressRingtone3().performItemClick(null, option, option);
		idle();
	}

	@Test
	public void longPressWithoutTheFileQueuesItsDownload() {
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals(Uri.parse(RingtonePlayer.link[2]), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(ringtoneFile(3)), shadowOf(request).getDestination());
		assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedFileIsSetAsRingtoneAlarmAndNotification() throws Exception {
		File file = saveRingtone3();
		ListAdapter options = longPressRingtone3().getAdapter();
		assertEquals(5, options.getCount());
		assertEquals("Ringtone", options.getItem(0));
		assertEquals("Share", options.getItem(4));

		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// Options 0, 1 and 2 map in order to these three settings.
		String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
		for (int option = 0; option < 3; option++) {
			choose(option);
			List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
			// Each choice inserts one media row, so after option k there are k+1 inserts.
			assertEquals(option + 1, inserts.size());
			ShadowContentResolver.InsertStatement insert = inserts.get(option);
			// The new media row points at the saved file by its absolute path.
			assertEquals(file.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
			// The resolver gives the n-th row it records the id n.
			Uri inserted = ContentUris.withAppendedId(insert.getUri(), option + 1);
			// The setting holds the inserted row's URI, for example id 2 after the second choice.
			assertEquals(inserted.toString(), Settings.System.getString(activity.getContentResolver(), settings[option]));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	/** A media store that gives no new row on insert, and holds {@code indexed} as row 5. */
	public static class IndexedMediaStore extends ContentProvider {
		String indexed;
		@Override public boolean onCreate() { return true; }
		/**
		 * Returning null makes the insert fail, so the dialog has to look the file up by path
		 * instead.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			// Only a lookup by DATA=? with the indexed path yields a row, with id 5; any other
			// query gives an empty cursor.
			if ((MediaStore.MediaColumns.DATA + "=?").equals(selection) && args[0].equals(indexed)) rows.addRow(new Object[] {5});
			return rows;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void alreadyIndexedFileIsSetThroughItsRowAndNoRowSetsNothing() throws Exception {
		File file = saveRingtone3();
		IndexedMediaStore media = new IndexedMediaStore();
		// Takes the media store authority away from the default resolver, so every insert and
		// query goes to this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		// With indexed still null, neither insert nor lookup gives a row, so nothing is set.
		choose(0);
		assertEquals("Not set", ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		// Now the lookup finds row 5, and the ringtone is set to that row's URI under the path's
		// audio table.
		media.indexed = file.getAbsolutePath();
		choose(0);
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
		Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), 5);
		assertEquals(row.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	/** A device that does not let the app write system settings. */
	@Implements(RingtoneManager.class)
	public static class SettingsRefused {
		@Implementation
		protected static void setActualDefaultRingtoneUri(Context context, int type, Uri uri) {
			// Stands in for a device that refuses the app permission to write system settings.
			throw new SecurityException("WRITE_SETTINGS not granted");
		}
	}

	@Test
	@Config(shadows = SettingsRefused.class)
	public void refusedSettingsAreNotShownAsSet() throws Exception {
		saveRingtone3();
		choose(0);
		// The refusal must be reported as "Not set" and not "Set".
		assertEquals("Not set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fileGoneBeforeTheChoiceGivesError404() throws Exception {
		File file = saveRingtone3();
		ListView options = longPressRingtone3();
		// Removed after the dialog opened but before an option is chosen.
		file.delete();
		options.performItemClick(null, 0, 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		// A missing file must stop the choice before any media row or setting is written.
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void pickedContactGetsTheFileAsRingtone() throws Exception {
		File file = saveRingtone3();
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		ShadowActivity screen = shadowOf(activity);
		// Option 3 starts a contact picker for a result with the dialog's request code.
		choose(3);
		ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, picker.requestCode);

		// A cancelled pick must leave contacts untouched.
		screen.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(resolver.getUpdateStatements().isEmpty());

		// Any contact URI works; the id is arbitrary.
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		// The contact's custom ringtone is the file URI of the saved file.
		assertEquals(Uri.fromFile(file).toString(), update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheFileToSend() throws Exception {
		File file = saveRingtone3();
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual SEND intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared stream is the saved file's URI.
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
