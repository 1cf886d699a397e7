/*
 * Appends an OkHttp response body to a file that may already hold earlier bytes, so an interrupted
 * download can continue. While writing, it posts an UpdateProgressEvent whenever more than 100 KiB
 * have arrived since the last report, with progress measured against bytes already on disk plus
 * the body length. It then posts a DownloadResultEvent, and on any IOException it deletes the file
 * before doing so.
 */
package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;

import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.events.DownloadResultEvent;
import de.renmeno.tourset.events.UpdateProgressEvent;
import de.renmeno.tourset.models.Tourset;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class StreamToPartialFileTask extends AsyncTask<Void, Void, Boolean> {

	private ResponseBody responseBody;
	private File file;
	private Tourset currentTourset;
	private EventBus eventBus;

	public StreamToPartialFileTask(Tourset currentTourset, ResponseBody responseBody, File file) {
		this.currentTourset = currentTourset;
		this.responseBody = responseBody;
		this.file = file;
		eventBus = EventBus.getDefault();
	}

	@Override protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override protected Boolean doInBackground(Void... args) {
		boolean result = true;
		InputStream is = responseBody.byteStream();
		FileOutputStream fos = null;

		try {
			// Opening in append mode keeps the bytes already on disk; new data is added after
			// them.
			fos = new FileOutputStream(file, true);
			// total starts at the existing file length, so both progress and the 100 KiB threshold
			// count the whole file, not just this response.
			int total = (int) file.length();
			int count = 0;
			byte data[] = new byte[10240];
			// For example, 3 MiB already on disk plus a 7 MiB body gives fileSize of 10 MiB, so
			// progress runs from 0.3 to 1.0.
			double fileSize = (double) (responseBody.contentLength() + total);
			double inverse_fileSize = 1.0 / fileSize;
			int oldProgress = 0;

			while ((count = is.read(data)) != -1) {

				total += count;
				fos.write(data, 0, count);
				fos.flush();
				// oldProgress starts at 0, so with 3 MiB already present the first chunk already
				// exceeds 100 KiB and reports about 0.3 at once; after that roughly every 100 KiB
				// triggers a report.
				if (total - oldProgress > 100 * 1024) {
					oldProgress = total;
					// report the download progress
					float pro = (float) ((double) total * inverse_fileSize);
					eventBus.post(new UpdateProgressEvent(currentTourset, pro));
				}
			}
			// The streams are closed and nulled on success so the finally block skips them and
			// does not close them twice.
			fos.close();
			fos = null;
			if (is != null) {
				is.close();
			}
			is = null;

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		}
		catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		finally {
			// On the success path both streams are already null; this only closes what an
			// exception left open, and a failing close also marks the result as failed.
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// fire finish event
		WebServiceResult webServiceResult = WebServiceResult.OK;
		if (!result) {
			webServiceResult = WebServiceResult.GENERAL_API_ERROR;
			// The whole file is deleted, including bytes written by earlier runs, so the next
			// attempt starts from an empty file.
			file.delete(); // delete the partial file
		}

		eventBus.post(new DownloadResultEvent(currentTourset, webServiceResult));
		super.onPostExecute(result);
	}
}
