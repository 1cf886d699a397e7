/*
 * Copies an OkHttp response body into a file on a background thread, replacing any earlier
 * contents. On the main thread it then posts a DownloadResultEvent for the tourset: OK when the
 * whole stream was written and closed, GENERAL_API_ERROR when any IOException occurred.
 */
package de.renmeno.tourset.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.events.DownloadResultEvent;
import de.renmeno.tourset.models.Tourset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class StreamToFileTask extends AsyncTask<Void, Void, Boolean> {

	private ResponseBody responseBody;
	private File file;
	private Tourset currentTourset;
	private EventBus eventBus;

	public StreamToFileTask(Tourset currentTourset, ResponseBody responseBody, File file) {
		this.currentTourset = currentTourset;
		this.responseBody = responseBody;
		this.file = file;
		eventBus = EventBus.getDefault();
	}

	@Override protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override protected Boolean doInBackground(Void... args) {
		// The body is read on the worker thread because reading it pulls data from the network.
		return writeResponseBodyToDisk(responseBody);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// fire DownloadResultEvent with tourset and result
		WebServiceResult webServiceResult = WebServiceResult.OK;
		// result is false only when writeResponseBodyToDisk hit an IOException; the file is left
		// as it is, possibly partly written.
		if (!result) {
			webServiceResult = WebServiceResult.GENERAL_API_ERROR;
		}

		eventBus.post(new DownloadResultEvent(currentTourset, webServiceResult));
		super.onPostExecute(result);
	}

	/**
	 * The inner catch handles read and write failures; the outer catch handles an IOException
	 * thrown while closing in finally, which overrides an inner return of true, so a failed close
	 * still yields false.
	 */
	private boolean writeResponseBodyToDisk(ResponseBody body) {
		try {
			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				byte[] fileReader = new byte[10240];

				// contentLength is -1 when the size is unknown; the value is only used in the log
				// line.
				long fileSize = body.contentLength();
				long fileSizeDownloaded = 0;

				inputStream = body.byteStream();
				// FileOutputStream without the append flag truncates an existing file, so each run
				// starts the file from empty.
				outputStream = new FileOutputStream(file);

				while (true) {
					// Reads up to 10240 bytes at a time; only the first read bytes of the buffer
					// are written, since the last chunk is usually shorter.
					int read = inputStream.read(fileReader);

					if (read == -1) {
						break;
					}

					outputStream.write(fileReader, 0, read);

					fileSizeDownloaded += read;

					Log.d("File Download", "file download: " + fileSizeDownloaded + " of " + fileSize);
				}

				outputStream.flush();

				return true;
			}
			catch (IOException e) {
				return false;
			}
			finally {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			}
		}
		catch (IOException e) {
			return false;
		}
	}
}
