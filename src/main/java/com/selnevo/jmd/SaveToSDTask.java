/*
 * Downloads one track, chosen by a genre index and a track index into Lists, into a folder on
 * external storage, then either reports completion or registers the file as the default ringtone,
 * notification sound or alarm. doInBackground runs getFile off the UI thread; getFile streams
 * bytes, updates the shared ProgressBar, and polls the static MainActivity.stopDwnld flag so the
 * download can be cancelled. onPostExecute then picks a toast or a tone setter from err, that flag
 * and set_ringtone, resets the progress bar and download button, and clears stopDwnld. The three
 * setters differ only in which MediaStore flag is true and which RingtoneManager type they set.
 */
package com.selnevo.jmd;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SaveToSDTask extends AsyncTask<Void, String, String> {
	/**
	 * choice is 0 for ringtone, 1 for notification and 2 for alarm; any other value with
	 * set_ringtone true shows no toast at all.
	 */
	private int genre_index, aud_index, choice;
	private Context context;
	ProgressBar mProgress;
	private TextView tv;
	/**
	 * err is written by getFile on the worker thread and read in onPostExecute, which AsyncTask
	 * runs only after doInBackground returns.
	 */
	private boolean err = false, set_ringtone = false;
	private ImageButton download;
	
	public SaveToSDTask(Context context, int genre_index, int aud_index, ProgressBar mProgress, boolean set_ringtone, 
			ImageButton download, int choice) {
		this.genre_index = genre_index;
		this.aud_index = aud_index;
		this.context = context;
		this.mProgress = mProgress;
		this.set_ringtone = set_ringtone;
		this.download = download;
		this.choice = choice;
	}

	@Override
	protected String doInBackground(Void... params) {
		getFile();
		return null;
	}

	@Override
	protected void onPostExecute(String string) {
		// An error takes precedence over cancellation, and only a download that neither failed nor
		// was cancelled goes on to set a tone or report success.
		if (err) {
			Toast.makeText(context, R.string.err_saved, Toast.LENGTH_SHORT)
					.show();
		}
		else if (MainActivity.stopDwnld)
			Toast.makeText(context, context.getString(R.string.cancelled),
					Toast.LENGTH_SHORT).show();
		else {
			if (set_ringtone) {
				switch (choice) {
				case 0:
					set_ringtone();
					break;
				case 1:
					set_smstone();
					break;
				case 2:
					set_alarmtone();
					break;
				}
			} else
				Toast.makeText(
						context,
						(context.getString(R.string.dwnld_comp) 
								+ context.getString(R.string.dir_name)),
						Toast.LENGTH_SHORT).show();
		}
		// This reset runs in every branch, and clearing stopDwnld lets the next task start
		// uncancelled.
		mProgress.setProgress(0);
		mProgress.setVisibility(View.INVISIBLE);
		download.setImageResource(R.drawable.download_small);
		MainActivity.stopDwnld = false;
		super.onPostExecute(null);
	}

	private void getFile() {
		URL url;
		HttpURLConnection connection = null;
		int lenghtOfFile;
		InputStream input = null;
		OutputStream output = null;

		try {
			// Both indexes must be valid for the table; an empty genre row throws here, and the
			// catch below turns that into err.
			url = new URL(Lists.audio_links[genre_index][aud_index]);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			// The connection is used only for this length; the bytes themselves come from a second
			// stream opened by url.openStream.
			lenghtOfFile = connection.getContentLength();

			File file = new File((Environment.getExternalStorageDirectory()
					+ File.separator + context.getString(R.string.dir_name)));
			// The return value is ignored; if the directory still does not exist, the
			// FileOutputStream below fails and sets err.
			file.mkdirs();

			input = new BufferedInputStream(url.openStream(), 8192);
			output = new FileOutputStream((Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ context.getString(R.string.dir_name)
					+ File.separator + Lists.audio_save_name[genre_index][aud_index]));
			byte[] data = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// The check runs after a read, so the chunk just read is dropped and not written.
				if (MainActivity.stopDwnld == true)
					break;
				total = total + count;
				// Percent of the expected length: 512000 bytes of 1024000 gives 51200000 / 1024000
				// = 50. total is a long, so total * 100 does not overflow for large files.
				mProgress.setProgress((int) ((total * 100) / lenghtOfFile));
				output.write(data, 0, count);
			}
			connection.disconnect();
			// Flush and close the output before the partial-file check so the file is released
			// before it may be deleted.
			output.flush();
			output.close();
			input.close();

			// remove the partial file when the download was cancelled
			if ((MainActivity.stopDwnld == true) && (total != lenghtOfFile)) { 
				// A cancel set after the last chunk was read leaves total equal to the length, so
				// the complete file is kept while onPostExecute still shows the cancelled toast.
				File delfile = new File((Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ context.getString(R.string.dir_name)
					+ File.separator + Lists.audio_save_name[genre_index][aud_index]));
				delfile.delete();
			}
		} catch (Exception e) {
			// Any failure, whether a bad index, a network error or a storage error, ends here and
			// only sets err for onPostExecute.
			Log.e("saving.error", e.toString());
			err = true;
		} finally {
			// Closes what an exception left open; after the close calls above this does nothing.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception e) {
				Log.e("saving.error", e.toString());
			}
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * Rebuilds the same path getFile wrote to, so it relies on the download having finished at
	 * that path.
	 */
	public void set_ringtone() {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + context.getString(R.string.dir_name);
		String file_name = Lists.audio_save_name[genre_index][aud_index];
		File file = new File(path, file_name);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, file_name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		try {
			// The content URI is chosen from the file path, so the delete and insert below act on
			// the audio table that holds that file.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			// Removing any earlier row with the same DATA path before inserting keeps repeated
			// saves of one track from leaving duplicate media entries.
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { file.getAbsolutePath() });
			// If the insert fails, newUri may be null, and that null is passed straight to
			// setActualDefaultRingtoneUri.
			Uri newUri = context.getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(
					context,
					(context.getString(R.string.ring_set_saved) + context.getString(R.string.dir_name)),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("saving.error", e.toString());
			Toast.makeText(context, context.getString(R.string.err_ring_set),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as set_ringtone, but the row is flagged as a notification sound and set as the
	 * default notification tone.
	 */
	public void set_smstone() {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + context.getString(R.string.dir_name);
		String file_name = Lists.audio_save_name[genre_index][aud_index];
		File file = new File(path, file_name);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, file_name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { file.getAbsolutePath() });
			Uri newUri = context.getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			Toast.makeText(
					context,
					(context.getString(R.string.sms_set_saved) + context.getString(R.string.dir_name)),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("saving.error", e.toString());
			Toast.makeText(context, context.getString(R.string.err_ring_set),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as set_ringtone, but the row is flagged as an alarm and set as the default alarm
	 * sound.
	 */
	public void set_alarmtone() {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + context.getString(R.string.dir_name);
		String file_name = Lists.audio_save_name[genre_index][aud_index];
		File file = new File(path, file_name);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, file_name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { file.getAbsolutePath() });
			Uri newUri = context.getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(
					context,
					(context.getString(R.string.alarm_set_saved) + context.getString(R.string.dir_name)),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// A failure in any of the three setters shows the same error string.
			Log.e("saving.error", e.toString());
			Toast.makeText(context, context.getString(R.string.err_ring_set),
					Toast.LENGTH_SHORT).show();
		}
	}
}
