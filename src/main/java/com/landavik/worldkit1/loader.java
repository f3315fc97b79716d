/*
 * Copies each file bundled under an asset folder to a fixed external-storage directory when a
 * button is tapped, showing progress as it goes. The click handler calls startCopyingFiles and
 * plays a sound. startCopyingFiles shows a non-cancelable progress dialog and runs an AsyncTask:
 * the copy happens in doInBackground, percentages pass through publishProgress to
 * onProgressUpdate, and onPostExecute dismisses the dialog and reports the result.
 */
package com.landavik.worldkit1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class loader extends Activity {

    private final String SOURCE_ASSET_DIR = "files_to_copy";
    private final String TARGET_SDCARD_DIR = "/sdcard/MPA/samples/worldkit1";
    private static final String TAG = loader.class.getSimpleName();
    MediaPlayer mpButtonClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loader);

        mpButtonClick = MediaPlayer.create(this, R.raw.world2);

		Button button = findViewById(R.id.btnnn);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startCopyingFiles();
				mpButtonClick.start();
			}
		});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpButtonClick.release();
    }

	private void startCopyingFiles() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Copying files");
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();

		new AsyncTask<Void, Integer, Boolean>() { 
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					File targetDir = new File(TARGET_SDCARD_DIR);
					targetDir.mkdirs();

					// An empty asset folder skips the loop and returns true; the percentage
					// division below runs only inside the loop, so the count is never zero there.
					String[] filesToCopy = getAssets().list(SOURCE_ASSET_DIR);
					int filesToCopyCount = filesToCopy.length;
					byte[] buffer = new byte[1024];
					int copiedCount = 0;

					for (String file : filesToCopy) {
						String sourceFile = SOURCE_ASSET_DIR + "/" + file;
						InputStream input = getAssets().open(sourceFile);
						try {
							FileOutputStream output = new FileOutputStream(TARGET_SDCARD_DIR + "/" + file);
							try {
								int len = 0;
								while (true) {
									// read returns -1 at end of stream, which the len > 0 test
									// treats as the stop condition.
									len = input.read(buffer);
									if (len > 0) {
										output.write(buffer, 0, len);
									} else {
										break;
									}
								}
							} finally {
								output.close();
							}
						} finally {
							input.close();
						}
						++copiedCount;
						// Integer percent of files done; for example, with 3 files progress goes
						// 33, 66, 100.
						int progress = (copiedCount * 100) / filesToCopyCount;
						publishProgress(progress);
						// Pauses one second per file, so copying n files takes at least n seconds.
						Thread.sleep(1000);
					}

					return true;
				} 
				catch (Throwable t) {
					Log.e(TAG, "Error copying files", t);
					return false;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progressDialog.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(Boolean success) {
				progressDialog.dismiss();
				
				if (success) {
					Toast.makeText(loader.this, "Copying successful", Toast.LENGTH_LONG).show();
				} else {
					new AlertDialog.Builder(loader.this)
							.setTitle("Files not copied")
							.setMessage("Failed to copy the files")
							.show();
				}
			}
		}.execute();
	}
}
