package com.bimadev.azzahirterbaru2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirelin.javafile.RingtonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int LENGTH_MS = 5000;
	private MainActivity activity;
	private ListView list;

	@Before
	public void startApp() {
		for (String address : RingtonePlayer.link) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
		}
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		list = (ListView) activity.findViewById(R.id.ringtone_list);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startListsTheTitlesInIdOrder() {
		ListAdapter rows = list.getAdapter();
		assertEquals(41, rows.getCount());
		for (int n = 1; n <= 41; n++) {
			int title = activity.getResources().getIdentifier("title" + n, "string", activity.getPackageName());
			assertEquals(activity.getString(title), rows.getItem(n - 1));
		}
		assertEquals("Ahmad Ya Habibi - Live in Kaladawa Tegal", rows.getItem(0));
		assertEquals("Ya Romadhon Versi Az Zahir", rows.getItem(40));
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
		list.performItemClick(null, 1, 1);
		ProgressDialog preparing = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Preparing...", shadowOf(preparing).getMessage());
		assertTrue(preparing.isShowing());
		assertEquals(DataSource.toDataSource(RingtonePlayer.link[1]), shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
		assertFalse(controlsShown());

		idle();
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertFalse(preparing.isShowing());
		assertTrue(controlsShown());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH_MS));
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertFalse(controlsShown());
	}

	@Test
	public void pauseThenStop() {
		play(0);
		activity.findViewById(R.id.pause_button).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(RingtonePlayer.mediaPlayer).getState());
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
		assertEquals("Data Error", ShadowToast.getTextOfLatestToast());

		play(2);
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(RingtonePlayer.link[2]), shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
