package com.bimadev.azzahirterbaru2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void startApp() {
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
}
