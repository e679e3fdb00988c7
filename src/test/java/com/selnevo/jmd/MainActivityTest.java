/*
 * Drives MainActivity under Robolectric against a TrackServer holding only tracks 3 and 14,
 * reached through the JVM's HTTP proxy settings, so the app's real links are left unchanged.
 * Background work is queued. Each test taps first, then calls finish() to run the queue and the
 * main looper, then checks the file, the toast, the bar and the icon. stopDwnld is static and
 * outlives a test, so the cancel tests also check that the task clears it.
 */
package com.selnevo.jmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stubs.TrackServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder tracks = new TemporaryFolder();
	private HttpServer server;
	private final List<Runnable> background = new ArrayList<>();
	private MainActivity activity;
	/**
	 * Byte i holds i mod 256, so a truncated or reordered copy fails assertArrayEquals where a
	 * length check would pass.
	 */
	private final byte[] bytes = new byte[3000];

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) i;
		// The folder repeats the link path /bhajan/jai_maata_di/, so the request path the server
		// sees maps straight onto these files.
		File dir = tracks.newFolder("bhajan", "jai_maata_di");
		Files.write(new File(dir, Lists.audio_save_name[0][3]).toPath(), bytes);
		Files.write(new File(dir, Lists.audio_save_name[0][14]).toPath(), bytes);
		// Port 0 lets the system pick a free port, read back below for the proxy setting.
		server = TrackServer.start(tracks.getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The tasks' background work waits here until finish() runs it.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private void choose(int track) {
		shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(track);
	}

	/**
	 * The queue is cleared so a later finish() doesn't run an old task a second time; idling then
	 * delivers its completion on the main thread.
	 */
	private void finish() {
		background.forEach(Runnable::run);
		background.clear();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File saved(int track) {
		return new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.dir_name) + "/" + Lists.audio_save_name[0][track]);
	}

	/**
	 * getCreatedFromResId reports which drawable resource the view was last set from, so icon
	 * changes can be compared by id.
	 */
	private int imageOf(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listShowsGenreArtAndTitlesAndSelectsTrack() {
		assertEquals(R.drawable.genre1, imageOf(R.id.genre));
		ListView list = activity.findViewById(R.id.list);
		assertEquals(26, list.getAdapter().getCount());
		for (int i = 0; i < 26; i++)
			assertEquals(activity.getString(Lists.audio_display[0][i]), list.getAdapter().getItem(i));
		// -1 means no row is checked yet.
		assertEquals(-1, list.getCheckedItemPosition());
		choose(5);
		assertEquals(5, list.getCheckedItemPosition());
	}

	@Test
	public void downloadSavesServedBytes() throws Exception {
		choose(14);
		tap(R.id.download);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
		assertEquals(R.drawable.stop_small, imageOf(R.id.download));
		finish();
		assertArrayEquals(bytes, Files.readAllBytes(saved(14).toPath()));
		assertEquals(activity.getString(R.string.dwnld_comp) + activity.getString(R.string.dir_name),
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
		assertEquals(R.drawable.download_small, imageOf(R.id.download));
	}

	@Test
	public void secondTapCancelsAndNextDownloadRuns() {
		choose(3);
		tap(R.id.download);
		// The bar is still visible, since nothing has run yet, so this tap only raises the flag.
		tap(R.id.download);
		assertTrue(MainActivity.stopDwnld);
		finish();
		assertFalse(saved(3).exists());
		assertEquals(activity.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
		// The task cleared the flag when it ended, so the next download below isn't cancelled at
		// once.
		assertFalse(MainActivity.stopDwnld);
		tap(R.id.download);
		finish();
		assertEquals(bytes.length, saved(3).length());
	}

	@Test
	public void setAsSetsEachDefaultToInsertedEntry() {
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		int[] toasts = { R.string.ring_set_saved, R.string.sms_set_saved, R.string.alarm_set_saved };
		String[] flags = { MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_ALARM };
		choose(3);
		for (int which = 0; which < 3; which++) {
			tap(R.id.set_as);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
			finish();
			List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
			// Inserts pile up over the loop, so the last one belongs to this round.
			InsertStatement insert = inserts.get(inserts.size() - 1);
			ContentValues values = insert.getContentValues();
			for (int flag = 0; flag < 3; flag++)
				assertEquals(flag == which, values.getAsBoolean(flags[flag]));
			assertEquals(saved(3).getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			// The resolver numbers its inserts from 1.
			assertEquals(insert.getUri() + "/" + inserts.size(),
					String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(activity, types[which])));
			assertEquals(activity.getString(toasts[which]) + activity.getString(R.string.dir_name),
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void errorsToastErrSaved() {
		String err = activity.getString(R.string.err_saved);
		// Position -1 reaches the task, which ends with err_saved.
		tap(R.id.download); // no track chosen
		finish();
		assertEquals(err, ShadowToast.getTextOfLatestToast());
		choose(0); // the server lacks this file
		tap(R.id.download);
		finish();
		assertEquals(err, ShadowToast.getTextOfLatestToast());
		assertFalse(saved(0).exists());
		tap(R.id.download); // an error outranks a cancel
		tap(R.id.download);
		finish();
		assertEquals(err, ShadowToast.getTextOfLatestToast());
		// The flag is still cleared when an error, not the cancel, ends the task.
		assertFalse(MainActivity.stopDwnld);
	}
}
