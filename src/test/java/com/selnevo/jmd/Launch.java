/*
 * Every task's background half is queued rather than run, so all taps, including the cancel, land
 * before any work happens. The queue is then run on the test thread and the main looper drained to
 * deliver the results. Only then are the toast, the saved file and the default tone printed.
 */
package com.selnevo.jmd;

import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, and taps as a user would (see README): lists
 * the tracks; with -Dtrack=N downloads track N, or with -Dtone=0, 1 or 2 sets it as that tone;
 * with -Dcancel=true taps the download button again at once. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		List<Runnable> background = new ArrayList<>();
		// Without this the background work could start before the second tap, so -Dcancel=true
		// would have nothing to cancel.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// Each row is printed as index, tab, title; the index is the N to pass as -Dtrack.
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(i + "\t" + list.getItemAtPosition(i));
		// Integer.getInteger gives null when the property is absent or not a number, so then only
		// the list is printed.
		Integer track = Integer.getInteger("track");
		if (track == null)
			return;
		shadowOf(list).performItemClick(track);
		Integer tone = Integer.getInteger("tone");
		if (tone == null)
			activity.findViewById(R.id.download).performClick();
		else {
			activity.findViewById(R.id.set_as).performClick();
			// tone is the dialog item index, which also indexes types below in the same order:
			// ringtone, notification, alarm.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tone);
		}
		if (Boolean.getBoolean("cancel"))
			activity.findViewById(R.id.download).performClick();
		// This runs the queued background work here; idling the main looper then runs the task's
		// completion callbacks, such as the toast.
		background.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// This is the same directory and save name the task writes to, so the file is there only
		// if the download finished.
		File file = new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.dir_name) + File.separator + Lists.audio_save_name[0][track]);
		if (file.exists())
			System.out.println("Saved: " + file + " (" + file.length() + " bytes)");
		if (tone != null) {
			int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
			System.out.println("Default " + activity.getResources().getStringArray(R.array.tones)[tone] + ": "
					+ RingtoneManager.getActualDefaultRingtoneUri(activity, types[tone]));
		}
	}
}
