/*
 * Builds a single-choice list of genre 0's track titles and hands the checked row, plus the tone
 * choice, to SaveToSDTask. Once started, that task owns the progress bar, the button icon and the
 * stopDwnld flag. The bar's visibility is the only running state this activity keeps.
 */
package com.selnevo.jmd;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Shows genre 0 of Lists and runs SaveToSDTask on the chosen track: the download button starts a
 * download and, tapped again while it runs, cancels it; "Set as" asks which tone to set first.
 */
public class MainActivity extends Activity {
	/** Set to cancel the running download; SaveToSDTask reads it and clears it when it ends. */
	static boolean stopDwnld = false;
	private ListView list;
	private ProgressBar progress;
	private ImageButton download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((ImageView) findViewById(R.id.genre)).setImageResource(Lists.audio_images_512[0]);
		// Lists.audio_display holds string resource ids, not text, so each is resolved here. Row i
		// lines up with index i of Lists' other genre-0 tables.
		String[] titles = new String[Lists.audio_display[0].length];
		for (int i = 0; i < titles.length; i++)
			titles[i] = getString(Lists.audio_display[0][i]);
		list = findViewById(R.id.list);
		// Single choice makes getCheckedItemPosition return the last tapped row. With nothing
		// tapped it is -1, which start passes on unchanged.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles));
		progress = findViewById(R.id.progress);
		download = findViewById(R.id.download);
		// SaveToSDTask hides the bar when it ends, so a visible bar means a download is running.
		download.setOnClickListener(v -> {
			if (progress.getVisibility() == View.VISIBLE)
				stopDwnld = true;
			else
				start(false, 0);
		});
		findViewById(R.id.set_as).setOnClickListener(v -> new AlertDialog.Builder(this)
				.setItems(R.array.tones, (dialog, which) -> start(true, which)).show());
	}

	/**
	 * set_ringtone is false for a plain download, which passes choice 0. Otherwise choice is the
	 * R.array.tones item index.
	 */
	private void start(boolean set_ringtone, int choice) {
		// The bar is shown before execute so a second tap already sees VISIBLE and raises the
		// cancel flag instead of starting a second task.
		progress.setVisibility(View.VISIBLE);
		download.setImageResource(R.drawable.stop_small);
		new SaveToSDTask(this, 0, list.getCheckedItemPosition(), progress, set_ringtone, download, choice).execute();
	}
}
