/*
 * Downloads one tourset in five chained background phases: cover image, tourset database, media
 * files, map tiles and comment database. startDownload creates the folder structure and runs only
 * the first task. Each task's onPostExecute starts the next one only on success and only while no
 * stop was requested, so the phases run strictly in order. Each phase writes the next download
 * phase through LocalToursetDAO before advancing the in-memory Tourset, so a restarted download
 * can skip files that already exist and resume the map from its partial length. Progress and
 * errors reach the caller through the ToursetDownloadListener, and a static flag shared by all
 * instances marks the running, stopped and finished states.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.MBTileHelper;
import de.renmeno.tourset.database.MBTileInformationDAO;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.enums.ToursetManagerError;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.interfaces.ToursetDownloadListener;
import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.webservices.ToursetDatabaseWebServiceClient;
import de.renmeno.tourset.webservices.retrofit.ApiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance drives one tourset. The five task fields are created together in startDownload, and
 * each task starts the next phase through these outer fields.
 */
public class ToursetDownloader {
    /**
     * Passed as the progress value to updateProgress once the last phase is done, so a listener
     * can tell completion apart from a fraction between 0 and 1.
     */
    public final static int DOWNLOAD_FINISHED_CODE = -1;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so it is shared by every ToursetDownloader instance. startDownload clears it;
     * stopDownload and a finished comment phase set it; the copy loops poll it to stop in the
     * middle of a file. It starts true, so nothing counts as running before the first start.
     */
    private static boolean isDownloadCanceledOrFinished = true;
    /**
     * Computed once from the SDK level. On Honeycomb and later, tasks run on the shared thread
     * pool; on older releases they run through execute().
     */
    private final boolean deviceVersionDoesSupportThreadPoolExecutor;
    /**
     * Captured at construction and used only for the map request's query parameter, so every map
     * request from one instance carries the same value.
     */
    private Date currentDate;
    private Tourset currentDownloadingTourset;
    private CoverImageDownloader coverImageDownloader;
    private DatabaseDownloader databaseDownloader;
    private MediaFilesDownloader mediaFilesDownloader;
    private MapTilesDownloader mapTilesDownloader;
    private CommentDatabaseDownloader commentDatabaseDownloader;
    private ToursetDownloadListener toursetDownloaderListener;

    public ToursetDownloader(Tourset tourset, ToursetDownloadListener downloaderListener) {
        this.currentDownloadingTourset = tourset;
        this.toursetDownloaderListener = downloaderListener;
        currentDate = new Date();
        deviceVersionDoesSupportThreadPoolExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Returns the inverse of the shared static flag, so it reflects a download started by any
     * instance.
     */
    public static boolean getIsThereAnyDownloadRunning() {
        return !isDownloadCanceledOrFinished;
    }

    /**
     * Executes the received task on the thread pool executor when the android version supports it.
     *
     * @param task AsyncTask to execute
     */
    private void executeTask(AsyncTask<Void, ?, Pair<DownloadResult, WebServiceResult>> task) {
        // A task that is already running is not submitted again.
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            if (deviceVersionDoesSupportThreadPoolExecutor)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                task.execute();
        }
    }

    /**
     * Downloads a file from an url
     *
     * @param urlString Url of the file to download
     * @param f         File to write in
     * @return the download result and the web service result
     */
    private Pair<DownloadResult, WebServiceResult> downloadUrlToFile(String urlString, File f) {
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        DownloadResult result = DownloadResult.DOWNLOAD_FAILED;
        WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;

        try {
            // The query value is the current time in whole seconds, e.g. 1,234,567 ms gives
            // ?var=1234, so requests made in different seconds use different URLs.
            Request urlRequest = new Request.Builder()
                    .url(urlString + "?var=" + Calendar.getInstance().getTimeInMillis()/1000)
                    .build();
            Response commandResponse = ApiManager.getOkHttpClient().newCall(urlRequest).execute();
            // Only an OK result goes on to copy the body. Any other status leaves result at
            // DOWNLOAD_FAILED, which the finally block turns into deleting f.
            if (commandResponse != null)
                response = WebServiceResult.getWebServiceResult(commandResponse.code());

            if (response == WebServiceResult.OK) {
                is = commandResponse.body().byteStream();
                // Overwrite mode replaces any bytes already in f.
                fileOutputStream = new FileOutputStream(f, false);
                // The body is copied in 10 KiB chunks, and the loop also ends early once
                // stopDownload sets the shared flag.
                byte buffer[] = new byte[1024 * 10];
                int counter = 0;
                while ((counter = is.read(buffer)) != -1 && !isDownloadCanceledOrFinished) {
                    fileOutputStream.write(buffer, 0, counter);
                }
                // If the flag was set at any point before this check, even after the last chunk,
                // the file is reported as canceled and is then deleted in the finally block.
                result = isDownloadCanceledOrFinished ? DownloadResult.DOWNLOAD_CANCELED : DownloadResult.DOWNLOAD_SUCCEEDED;
            }
            // Closing the body releases the connection; the input stream taken from it is also
            // closed in the finally block, so an exception during the copy releases it too.
            commandResponse.body().close();

        } catch (Exception e) {
            Log.i(TAG, "Error in ToursetDownloader.downloadUrlToFile - trying to create the file or download the url - " + urlString);
            if (e.getMessage() != null)
                Log.i(TAG, e.getMessage());
            if (e.getCause() != null)
                Log.i(TAG, e.getCause().toString());
        } finally {
            try {
                // Runs on every path, including exceptions. A failed or canceled download removes
                // f, so a partial file is never left behind for the existence checks in the tasks
                // to accept as complete.
                switch (result) {
                    case DOWNLOAD_FAILED:
                    case DOWNLOAD_CANCELED:
                        // Delete the downloaded file as it is corrupted
                        f.delete();
                        break;
                    case DOWNLOAD_SUCCEEDED:
                        // The file is downloaded correctly
                        break;
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }

            } catch (IOException ex) {
                Log.i(TAG, "Error in ToursetDownloader.downloadUrlToFile - trying to close streams");
                if (ex.getMessage() != null)
                    Log.i(TAG, ex.getMessage());
                if (ex.getCause() != null)
                    Log.i(TAG, ex.getCause().toString());
                ex.printStackTrace();
            }
        }
        // The WebServiceResult stays GENERAL_API_ERROR when the call threw before a response
        // arrived.
        return new Pair<DownloadResult, WebServiceResult>(result, response);
    }

    public void startDownload() {
        // Cleared before any task starts, so the copy loops and the onPostExecute chaining treat
        // the download as active.
        isDownloadCanceledOrFinished = false;
        toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
        // Every phase writes into paths from FileHelper, so the folders must exist first. If
        // creation fails, no task is built and the listener receives a general error.
        boolean wereFoldersCreated = FileHelper.createToursetFolderStructure(currentDownloadingTourset);
        if (wereFoldersCreated) {
            // All five tasks are built up front because each onPostExecute starts the next one
            // through these fields; only the cover image task is started here.
            coverImageDownloader = new CoverImageDownloader();
            mediaFilesDownloader = new MediaFilesDownloader();
            mapTilesDownloader = new MapTilesDownloader();
            databaseDownloader = new DatabaseDownloader();
            commentDatabaseDownloader = new CommentDatabaseDownloader();
            executeTask(coverImageDownloader);
        } else {
            toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_GENERAL_ERROR, WebServiceResult.GENERAL_API_ERROR);
        }
    }

    public void stopDownload() {
        // Setting the flag first makes running copy loops stop at their next chunk and keeps every
        // onPostExecute from starting the next phase.
        isDownloadCanceledOrFinished = true;
        // cancel(false) does not interrupt the worker thread. It marks the task so that AsyncTask
        // calls onCancelled instead of onPostExecute, and it makes isCancelled() true for the
        // media loop.
        if (coverImageDownloader != null)
            coverImageDownloader.cancel(false);
        if (databaseDownloader != null)
            databaseDownloader.cancel(false);
        if (mediaFilesDownloader != null)
            mediaFilesDownloader.cancel(false);
        if (mapTilesDownloader != null)
            mapTilesDownloader.cancel(false);
    }

    /**
     * None of the onPostExecute switches handles DOWNLOAD_CANCELED, so a stopped phase reports
     * neither success nor an error to the listener.
     */
    public enum DownloadResult {DOWNLOAD_FAILED, DOWNLOAD_CANCELED, DOWNLOAD_SUCCEEDED}

    /***
     * ASYNC TASKS
     ***/

    private class CoverImageDownloader extends AsyncTask<Void, Void, Pair<DownloadResult, WebServiceResult>> {
        @Override
        protected void onPreExecute() {
            toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
            super.onPreExecute();
        }

        @Override
        protected Pair<DownloadResult, WebServiceResult> doInBackground(Void... voids) {
            // Starts as success so that a phase whose file is skipped still counts as done.
            DownloadResult result = DownloadResult.DOWNLOAD_SUCCEEDED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            try {
                final String coverImageFilePath = FileHelper.getToursetCoverImageFilePath(currentDownloadingTourset);
                File coverImageFile = new File(coverImageFilePath);
                // Downloads when this is the current phase, or when a later phase is recorded but
                // the file is missing. Otherwise the existing file is kept and result stays
                // DOWNLOAD_SUCCEEDED.
                if (currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_COVER_IMAGE || !coverImageFile.exists()) {
                    Pair<DownloadResult, WebServiceResult> statusCode = downloadUrlToFile(currentDownloadingTourset.getCoverImageUrl(), coverImageFile);
                    result = statusCode.first;
                    response = statusCode.second;
                }
            } catch (Exception e) {
                result = DownloadResult.DOWNLOAD_FAILED;
                Log.i(TAG, "Error in CoverImageDownloader.doInBackground - trying to download the cover image");
                if (e.getMessage() != null)
                    Log.i(TAG, e.getMessage());
                if (e.getCause() != null)
                    Log.i(TAG, e.getCause().toString());
                e.printStackTrace();
            } finally {
                // Only the task that owns the current phase advances it. The database record is
                // updated first and the in-memory Tourset only if that write succeeds; a failed
                // write turns the phase into a failure, so the listener is told and the next phase
                // does not start.
                if (result == DownloadResult.DOWNLOAD_SUCCEEDED && currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_COVER_IMAGE) {
                    if (localToursetDAO.updateToursetDownloadPhase(currentDownloadingTourset.getId(), Tourset.DownloadPhase.DOWNLOAD_PHASE_DATABASE))
                        currentDownloadingTourset.setDownloadPhase((Tourset.DownloadPhase.DOWNLOAD_PHASE_DATABASE));
                    else
                        result = DownloadResult.DOWNLOAD_FAILED;
                }
            }
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onPostExecute(Pair<DownloadResult, WebServiceResult> result) {
            super.onPostExecute(result);
            // Chains to the database phase only while no stop was requested, and sends a full 1.0
            // progress for the cover image first.
            switch (result.first) {
                case DOWNLOAD_SUCCEEDED:
                    if (!isDownloadCanceledOrFinished) {
                        toursetDownloaderListener.updateProgress(1.0f, Tourset.DownloadPhase.DOWNLOAD_PHASE_COVER_IMAGE);
                        executeTask(databaseDownloader);
                    }
                    Log.i(TAG, "Cover image task finished well");
                    break;
                case DOWNLOAD_FAILED:
                    toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_COVER_IMAGE_ERROR, result.second);
                    Log.i(TAG, "Cover image task finished with error");
                    break;
            }
        }
    }

    private class DatabaseDownloader extends AsyncTask<Void, Void, Pair<DownloadResult, WebServiceResult>> {
        /**
         * Set when the web service returns no database URL, so onPostExecute reports a link error
         * instead of a download error.
         */
        Boolean errorGettingLink = false;

        @Override
        protected void onPreExecute() {
            toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
            super.onPreExecute();
        }

        @Override
        protected Pair<DownloadResult, WebServiceResult> doInBackground(Void... voids) {
            DownloadResult result = DownloadResult.DOWNLOAD_SUCCEEDED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            try {
                final String toursetDatabaseFilePath = FileHelper.getToursetDatabaseFilePath(currentDownloadingTourset);
                File databaseFile = new File(toursetDatabaseFilePath);
                // Same rule as the cover image: download in the own phase, or in a later phase
                // only if the file is gone.
                if (currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_DATABASE || !databaseFile.exists()) {
                    ToursetDatabaseWebServiceClient toursetDatabaseWebServiceClient = new ToursetDatabaseWebServiceClient();
                    // The database URL is fetched from the web service before each download rather
                    // than stored on the Tourset.
                    URL url = toursetDatabaseWebServiceClient.getToursetDatabaseURL(currentDownloadingTourset);
                    if (url == null)
                        errorGettingLink = true;
                    Pair<DownloadResult, WebServiceResult> statusCode = downloadUrlToFile(url.toString(), databaseFile);
                    result = statusCode.first;
                    response = statusCode.second;
                    LocalToursetDAO localDao = new LocalToursetDAO();
                    // Runs whenever a download was attempted, before its result is checked in the
                    // finally block.
                    localDao.validateLocalFavorites(currentDownloadingTourset);
                }
            } catch (Exception e) {
                result = DownloadResult.DOWNLOAD_FAILED;
                Log.i(TAG, "Error in DatabaseDownloader.doInBackground - trying to download the tourset database");
                if (e.getMessage() != null)
                    Log.i(TAG, e.getMessage());
                if (e.getCause() != null)
                    Log.i(TAG, e.getCause().toString());
            } finally {
                // Advances from the database phase to the media phase, with the same
                // write-first-then-memory order as the cover image task.
                if (result == DownloadResult.DOWNLOAD_SUCCEEDED && currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_DATABASE) {
                    if (localToursetDAO.updateToursetDownloadPhase(currentDownloadingTourset.getId(), Tourset.DownloadPhase.DOWNLOAD_PHASE_MEDIA))
                        currentDownloadingTourset.setDownloadPhase((Tourset.DownloadPhase.DOWNLOAD_PHASE_MEDIA));
                    else
                        result = DownloadResult.DOWNLOAD_FAILED;
                }
            }
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onPostExecute(Pair<DownloadResult, WebServiceResult> result) {
            super.onPostExecute(result);
            switch (result.first) {
                case DOWNLOAD_SUCCEEDED:
                    if (!isDownloadCanceledOrFinished) {
                        toursetDownloaderListener.updateProgress(1, Tourset.DownloadPhase.DOWNLOAD_PHASE_DATABASE);
                        executeTask(mediaFilesDownloader);
                    }
                    Log.i(TAG, "Database task finished well");
                    break;
                case DOWNLOAD_FAILED:
                    // errorGettingLink picks which of the two database errors the listener
                    // receives; the WebServiceResult is passed along in both cases.
                    if (errorGettingLink)
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_DATABASE_LINK_ERROR, result.second);
                    else
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_DATABASE_ERROR, result.second);
                    Log.i(TAG, "Database task finished with error");
                    break;
            }
        }
    }

    private class MediaFilesDownloader extends AsyncTask<Void, Float, Pair<DownloadResult, WebServiceResult>> {
        @Override
        protected void onPreExecute() {
            toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
            super.onPreExecute();
        }

        @Override
        protected Pair<DownloadResult, WebServiceResult> doInBackground(Void... voids) {
            DownloadResult result = DownloadResult.DOWNLOAD_SUCCEEDED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            // Collects the picture ids of every media item counted as succeeded. This includes
            // files skipped because they already exist, since result keeps its DOWNLOAD_SUCCEEDED
            // value in that case.
            ArrayList<Integer> pictureIds = new ArrayList<>();
            MediaDAO mediaDAO = new MediaDAO(currentDownloadingTourset);
            List<Media> medias = mediaDAO.getAllToursetMedia();
            // A null media list fails the whole phase without downloading anything.
            if (medias != null) {
                // Each media item is an equal share of the phase. With 4 items stepProgress is
                // 0.25, and successive successes publish 0, 0.25, 0.5 and 0.75.
                float stepProgress = 1.0f / medias.size();
                int i = 0;
                // Stops at the first failed or canceled item, when the AsyncTask is cancelled, or
                // after the last item.
                while (!isCancelled() && result == DownloadResult.DOWNLOAD_SUCCEEDED && i < medias.size()) {
                    Media media = medias.get(i);
                    String mediaPath = FileHelper.getToursetMediaFilePath(currentDownloadingTourset, media);
                    File mediaFile = new File(mediaPath);
                    // Per file, the same rule as the other phases: fetch in the media phase, or
                    // later only when the file is missing.
                    if (currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_MEDIA || !mediaFile.exists()) {
                        Pair<DownloadResult, WebServiceResult> statusCode = downloadUrlToFile(media.getUrl(), mediaFile);
                        result = statusCode.first;
                        response = statusCode.second;
                    }
                    switch (result) {
                        case DOWNLOAD_SUCCEEDED:
                            pictureIds.add(media.getPictureId());
                            publishProgress(i * stepProgress);
                            break;
                        default:
                            break;
                    }
                    i++;
                }
                // Called even when the loop stopped early, so items finished before a failure are
                // still recorded as downloaded.
                mediaDAO.setMediasAsDownloaded(pictureIds);
                // We upadte the tourset state to next download phase if the state of the tourset is DOWNLOAD_PHASE_MEDIA.
                // Otherwise we dont want to update the download phase
                if (result == DownloadResult.DOWNLOAD_SUCCEEDED && currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_MEDIA) {
                    // The database is written before the in-memory phase, and a failed write
                    // reports the whole phase as failed.
                    if (localToursetDAO.updateToursetDownloadPhase(currentDownloadingTourset.getId(), Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP))
                        currentDownloadingTourset.setDownloadPhase((Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP));
                    else
                        result = DownloadResult.DOWNLOAD_FAILED;
                }
            } else
                result = DownloadResult.DOWNLOAD_FAILED;
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            // Progress is dropped after a stop, so the listener hears nothing more from a phase
            // that was cancelled.
            if (!isDownloadCanceledOrFinished)
                toursetDownloaderListener.updateProgress(values[0], Tourset.DownloadPhase.DOWNLOAD_PHASE_MEDIA);
        }

        @Override
        protected void onPostExecute(Pair<DownloadResult, WebServiceResult> result) {
            super.onPostExecute(result);
            switch (result.first) {
                case DOWNLOAD_SUCCEEDED:
                    // No closing 1.0 progress is sent for media; the map task's onPreExecute then
                    // reports 0 for the phase now stored on the Tourset.
                    if (!isDownloadCanceledOrFinished)
                        executeTask(mapTilesDownloader);
                    Log.i(TAG, "Medias task finished well");
                    break;
                case DOWNLOAD_FAILED:
                    toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_MEDIA_ERROR, result.second);
                    Log.i(TAG, "Medias task finished with error");
                    break;
            }
        }
    }

    private class MapTilesDownloader extends AsyncTask<Void, Float, Pair<DownloadResult, WebServiceResult>> {
        /**
         * Set when the tourset has no map download information, which selects the map URL error in
         * onPostExecute.
         */
        private Boolean errorGettingURL = false;

        @Override
        protected void onPreExecute() {
            toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
            super.onPreExecute();
        }

        @Override
        protected Pair<DownloadResult, WebServiceResult> doInBackground(Void... voids) {
            DownloadResult result = DownloadResult.DOWNLOAD_SUCCEEDED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            try {
                final String toursetMBTilesFilePath = FileHelper.getToursetMapTilesFilePath(currentDownloadingTourset);
                File toursetMBTilesFile = new File(toursetMBTilesFilePath);
                // The map is handled only while it is the current phase. There is no existence
                // check here, so a later phase never downloads it again.
                if (currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP) {
                    int offset = 0;
                    int totalLengthToDownload = 0;
                    MBTileInformation mapInformation = null;
                    boolean forcemapDeletion = false;
                    boolean mapFileExists = toursetMBTilesFile.exists();
                    if (mapFileExists) {
                        MBTileHelper mbTileHelper = DatabaseHelperManager.getMBTilesDatabaseHelper(currentDownloadingTourset);
                        // The existing file length becomes the resume offset unless the map has to
                        // be replaced.
                        totalLengthToDownload = (int) toursetMBTilesFile.length();
                        // Map information is read only when the MBTiles database validates.
                        // Otherwise mapInformation stays null and the file is treated as partial.
                        if (mbTileHelper.isDatabaseValid(currentDownloadingTourset)) {
                            MBTileInformationDAO mbTileInformationDAO = new MBTileInformationDAO(currentDownloadingTourset);
                            mapInformation = mbTileInformationDAO.getMBTileInformation();
                        }
                    }
                    // A valid map whose stored revision differs from the server's is deleted and
                    // fetched again from byte 0. For example, stored revision 3 against server
                    // revision 4 forces the deletion.
                    if (mapInformation != null && mapInformation.getRevision() != currentDownloadingTourset.getMapDownloadInformation().revision) {
                        forcemapDeletion = true;
                        FileHelper.deleteToursetMapFolderStructure(currentDownloadingTourset);
                        offset = 0;
                        // The outdated map was deleted, so it is downloaded again from the beginning
                        mapInformation = null;
                    } else {
                        // The offset is 0 when no file exists. A 3,000,000-byte partial file gives
                        // 3,000,000, which requests bytes=3000000-.
                        offset = totalLengthToDownload;
                    }

                    // A validated map with the current revision needs no download and counts as
                    // success.
                    if (mapInformation == null) {
                        // The map folder is recreated when there was no file, or after the forced
                        // deletion removed it.
                        if (!mapFileExists || forcemapDeletion)
                            FileHelper.createMapFolder(currentDownloadingTourset);

                        if (currentDownloadingTourset.getMapDownloadInformation() == null)
                            errorGettingURL = true;
                        Pair<DownloadResult, WebServiceResult> statusCode = downloadUrlMapToFile(currentDownloadingTourset.getMapDownloadInformation().url, toursetMBTilesFile, offset);
                        result = statusCode.first;
                        response = statusCode.second;
                    } else
                        result = DownloadResult.DOWNLOAD_SUCCEEDED;
                }

            } catch (Exception e) {
                result = DownloadResult.DOWNLOAD_FAILED;
                Log.i(TAG, "Error in MapTilesDownloader.doInBackground - trying to download the map of the tourset");
                if (e.getMessage() != null)
                    Log.i(TAG, e.getMessage());
                if (e.getCause() != null)
                    Log.i(TAG, e.getCause().toString());
                e.printStackTrace();
            } finally {
                // Advances to the comment database phase, writing the database before updating the
                // in-memory Tourset.
                if (result == DownloadResult.DOWNLOAD_SUCCEEDED && currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP) {
                    if (localToursetDAO.updateToursetDownloadPhase(currentDownloadingTourset.getId(), Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE))
                        currentDownloadingTourset.setDownloadPhase((Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE));
                    else
                        result = DownloadResult.DOWNLOAD_FAILED;
                }
            }
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            // Unlike the media phase, this forwards progress without checking the shared flag.
            toursetDownloaderListener.updateProgress(values[0], Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP);
        }

        /**
         * Appends to f starting from the given byte offset, using a ranged request, and accepts
         * only a Partial Content response.
         */
        private Pair<DownloadResult, WebServiceResult> downloadUrlMapToFile(String urlString, File f, int offset) {
            FileOutputStream fileOutputStream = null;
            InputStream is = null;
            DownloadResult result = DownloadResult.DOWNLOAD_FAILED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;

            try {
                // Append mode keeps the bytes already on disk, so the ranged body continues them.
                fileOutputStream = new FileOutputStream(f, true);
                // Open-ended range from offset to the end of the resource, e.g. bytes=0- for a
                // fresh download.
                final String rangeValue = "bytes=" + offset + "-";
                Request urlRequest = new Request.Builder()
                        .url(urlString + "?var=" + currentDate.getSeconds())
                        .header("Range", rangeValue)
                        .header("x-ms-version", "2011-08-18")
                        .header("x-ms-range", rangeValue)
                        .build();
                Response commandResponse = ApiManager.getOkHttpClient().newCall(urlRequest).execute();
                if (commandResponse != null)
                    response = WebServiceResult.getWebServiceResult(commandResponse.code());

                // Only 206 is accepted. A 200 carrying the whole body, or any other code, leaves
                // DOWNLOAD_FAILED, and the finally block deletes f together with any bytes kept
                // from earlier.
                if (response == WebServiceResult.PARTIAL_CONTENT) {
                    is = commandResponse.body().byteStream();
                    // The buffer is 100 KiB.
                    byte buffer[] = new byte[1024 * 100];
                    int counter = 0;
                    int totalDownloaded = offset;
                    int publishedDownloaded = 0;
                    // contentLength is the size of the remaining range, so offset plus it is the
                    // whole file and inverse turns a byte count into a fraction. With offset
                    // 3,000,000 and 7,000,000 remaining, 5,000,000 bytes on disk publish 0.5.
                    long fil = commandResponse.body().contentLength();
                    double inverse = 1.0 / (offset + fil);
                    while ((counter = is.read(buffer)) != -1 && !isDownloadCanceledOrFinished) {
                        totalDownloaded += counter;
                        fileOutputStream.write(buffer, 0, counter);
                        // Each chunk is flushed, so an interruption leaves every written byte on
                        // disk for the next resume.
                        fileOutputStream.flush();
                        // Progress is published only after more than 102,400 new bytes since the
                        // last publish, which limits UI updates to roughly one per full buffer.
                        if (totalDownloaded - publishedDownloaded > 1024 * 100) {
                            publishProgress((float) (totalDownloaded * inverse));
                            publishedDownloaded = totalDownloaded;
                        }
                    }
                    // A canceled map keeps its partial file because the finally block deletes only
                    // on DOWNLOAD_FAILED, so the next start resumes from that file's length.
                    if (isDownloadCanceledOrFinished) {
                        result = DownloadResult.DOWNLOAD_CANCELED;
                        Log.v(TAG, "map stoped at " + totalDownloaded);
                    } else {
                        result = DownloadResult.DOWNLOAD_SUCCEEDED;
                        Log.v(TAG, "" + totalDownloaded);
                    }
                }
                commandResponse.body().close();

            } catch (Exception e) {
                Log.i(TAG, "Error in ToursetDownloader.downloadUrlToFile - trying to create the file or download the url - " + urlString);
                if (e.getMessage() != null)
                    Log.i(TAG, e.getMessage());
                if (e.getCause() != null)
                    Log.i(TAG, e.getCause().toString());
            } finally {
                try {
                    switch (result) {
                        case DOWNLOAD_FAILED:
                            // Delete the downloaded file as it is corrupted
                            f.delete();
                            break;
                        default:
                            break;
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }

                } catch (Exception ex) {
                    Log.i(TAG, "Error in ToursetDownloader.downloadUrlToFile - trying to close streams");
                    if (ex.getMessage() != null)
                        Log.i(TAG, ex.getMessage());
                    if (ex.getCause() != null)
                        Log.i(TAG, ex.getCause().toString());
                    ex.printStackTrace();
                }
            }
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onPostExecute(Pair<DownloadResult, WebServiceResult> result) {
            super.onPostExecute(result);
            switch (result.first) {
                case DOWNLOAD_SUCCEEDED:
                    // Sends a full 1.0 map progress and chains to the comment database phase only
                    // while no stop was requested.
                    if (!isDownloadCanceledOrFinished) {
                        toursetDownloaderListener.updateProgress(1, Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP);
                        executeTask(commentDatabaseDownloader);
                    }
                    Log.i(TAG, "Map task finished well");
                    break;
                case DOWNLOAD_FAILED:
                    // errorGettingURL chooses between the map URL error and the general map error.
                    if (errorGettingURL)
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_MAP_URL_ERROR, result.second);
                    else
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_MAP_ERROR, result.second);
                    Log.i(TAG, "Database task finished with error");
                    break;
            }
        }
    }

    private class CommentDatabaseDownloader extends AsyncTask<Void, Void, Pair<DownloadResult, WebServiceResult>> {
        /**
         * Set when the web service returns no comment database URL, so onPostExecute reports the
         * comment link error.
         */
        Boolean errorGettingLink = false;

        @Override
        protected void onPreExecute() {
            toursetDownloaderListener.updateProgress(0, currentDownloadingTourset.getDownloadPhase());
            super.onPreExecute();
        }

        @Override
        protected Pair<DownloadResult, WebServiceResult> doInBackground(Void... voids) {
            DownloadResult result = DownloadResult.DOWNLOAD_SUCCEEDED;
            WebServiceResult response = WebServiceResult.GENERAL_API_ERROR;
            LocalToursetDAO localToursetDAO = new LocalToursetDAO();
            try {
                final String toursetDatabaseFilePath = FileHelper.getToursetCommentDatabaseFilePath(currentDownloadingTourset);
                File databaseFile = new File(toursetDatabaseFilePath);
                // Downloads in the comment phase, or in a finished tourset when the comment
                // database file is missing.
                if (currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE || !databaseFile.exists()) {
                    ToursetDatabaseWebServiceClient toursetDatabaseWebServiceClient = new ToursetDatabaseWebServiceClient();
                    // Unlike the tourset database, this URL arrives as a string and is passed to
                    // downloadUrlToFile unchanged.
                    String urlString = toursetDatabaseWebServiceClient.getCommentDatabaseUrl(currentDownloadingTourset);
                    if (urlString == null)
                        errorGettingLink = true;
                    Pair<DownloadResult, WebServiceResult> statusCode = downloadUrlToFile(urlString, databaseFile);
                    result = statusCode.first;
                    response = statusCode.second;
                }
            } catch (Exception e) {
                result = DownloadResult.DOWNLOAD_FAILED;
                Log.i(TAG, "Error in DatabaseDownloader.doInBackground - trying to download the tourset comment database");
                if (e.getMessage() != null)
                    Log.i(TAG, e.getMessage());
                if (e.getCause() != null)
                    Log.i(TAG, e.getCause().toString());
            } finally {
                if (result == DownloadResult.DOWNLOAD_SUCCEEDED && currentDownloadingTourset.getDownloadPhase() == Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE) {
                    // Final transition to DOWNLOAD_PHASE_FINISHED. As in the other phases, a
                    // failed database write turns success into failure.
                    if (localToursetDAO.updateToursetDownloadPhase(currentDownloadingTourset.getId(), Tourset.DownloadPhase.DOWNLOAD_PHASE_FINISHED))
                        currentDownloadingTourset.setDownloadPhase((Tourset.DownloadPhase.DOWNLOAD_PHASE_FINISHED));
                    else
                        result = DownloadResult.DOWNLOAD_FAILED;
                }
            }
            return new Pair<DownloadResult, WebServiceResult>(result, response);
        }

        @Override
        protected void onPostExecute(Pair<DownloadResult, WebServiceResult> result) {
            super.onPostExecute(result);
            switch (result.first) {
                case DOWNLOAD_SUCCEEDED:
                    if (!isDownloadCanceledOrFinished) {
                        // Sends DOWNLOAD_FINISHED_CODE as the progress and sets the shared flag,
                        // so getIsThereAnyDownloadRunning returns false after the last phase.
                        toursetDownloaderListener.updateProgress(DOWNLOAD_FINISHED_CODE, Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE);
                        isDownloadCanceledOrFinished = true;
                    }
                    // Uses the private preferences file named after the package. This runs outside
                    // the flag check, so the value is stored even when a stop was requested.
                    SharedPreferences preferences = ADACToursetsApplication.getAppContext().getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
                    // The key is RATE_AND_COMMENT_ followed by the tourset id, e.g.
                    // RATE_AND_COMMENT_42. commit writes synchronously before the log line.
                    preferences.edit().putBoolean("RATE_AND_COMMENT_" + currentDownloadingTourset.getId(), true).commit();
                    Log.i(TAG, "Comment task finished well");
                    break;
                case DOWNLOAD_FAILED:
                    // errorGettingLink selects the comment link error over the general comment
                    // database error.
                    if (errorGettingLink)
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_COMMENT_DATABASE_LINK_ERROR, result.second);
                    else
                        toursetDownloaderListener.errorDownloadingTourset(ToursetManagerError.DOWNLOAD_COMMENT_DATABASE_ERROR, result.second);
                    Log.i(TAG, "Comment task finished with error");
                    break;
            }
        }
    }
}
