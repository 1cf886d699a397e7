/*
 * Drives the download steps for a tourset and reports each outcome by posting events on the
 * default EventBus instead of returning values. Each public method enqueues one Retrofit call
 * through CallUtils.enqueueWithRetry. On a good response it either hands the body to a background
 * StreamToFileTask or StreamToPartialFileTask, writes it directly, or stores parsed data on the
 * Tourset; error paths post a DownloadResultEvent with an error result. Some steps depend on
 * earlier ones: databaseDownload reads the SQLite URL that databaseLinkDownload stores, and
 * mapDownload reads the map information that mapInfoDownload stores. The latest call of each kind
 * is kept in a field so stopDownload can cancel it together with any running write task.
 */
package de.renmeno.tourset.utils;

import android.os.AsyncTask;

import de.renmeno.tourset.asynctasks.StreamToFileTask;
import de.renmeno.tourset.asynctasks.StreamToPartialFileTask;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.events.DownloadResultEvent;
import de.renmeno.tourset.events.UpdateProgressEvent;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.webservices.retrofit.ApiManager;
import de.renmeno.tourset.webservices.retrofit.CallUtils;
import de.renmeno.tourset.webservices.retrofit.CallbackWithRetry;
import de.renmeno.tourset.webservices.retrofit.MapTilesApi;
import de.renmeno.tourset.webservices.retrofit.MapTilesInfoResult;
import de.renmeno.tourset.webservices.retrofit.MapTilesInfoWebservice;
import de.renmeno.tourset.webservices.retrofit.MapsApi;
import de.renmeno.tourset.webservices.retrofit.TilesApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A helper class for long-running downloads.
 */

public class DownloadHelper {

    /**
     * Retrofit interfaces from ApiManager: mapsApi serves the cover, database, media and comment
     * requests, mapTilesApi the map information query and tilesApi the ranged map file.
     */
    private MapsApi mapsApi;
    private MapTilesApi mapTilesApi;
    private TilesApi tilesApi;

    /**
     * The most recent call of each kind; calling the same method again replaces the field, so
     * stopDownload can cancel only the latest one.
     */
    private Call<ResponseBody> coverCall;
    private Call<Tourset.ToursetSqliteUrl> databaseLinkCall;
    private Call<ResponseBody> databaseCall;
    /**
     * All media requests enqueued by the last mediasDownload, kept so stopDownload can cancel each
     * of them.
     */
    private List<Call<ResponseBody>> mediaCallList;
    private Call<MapTilesInfoResult> mapInfoCall;
    private Call<ResponseBody> mapCall;
    private Call<ResponseBody> commentDatabaseCall;

    private Call<ResponseBody> familyMapStyle;

    /**
     * One write task per kind is held; streamToFileTask is shared by the cover, database and
     * comment database downloads.
     */
    private StreamToFileTask streamToFileTask;
    private StreamToPartialFileTask streamToPartialFileTask;

    /**
     * Reset at the start of each mediasDownload and advanced from the per-item callbacks;
     * downloadedMedias counts every item that is already on disk or has had a response, failed or
     * not.
     */
    private int downloadedMedias;
    private int failedMedias;

    private EventBus eventBus;

    /**
     * Threshold for posting a single GENERAL_ERROR: the check is for equality, so with 600 failing
     * items the event fires on the 500th failure and not again.
     */
    private final int MAX_FAILED_MEDIAS = 500;

    /**
     * Fetches the three API clients from ApiManager and the default EventBus; since the fields
     * start out null, each getter is called once per instance.
     */
    public DownloadHelper() {

        synchronized (this) {

            if (mapsApi == null) {
                mapsApi = ApiManager.getMapsApi();
            }

            if (mapTilesApi == null) {
                mapTilesApi = ApiManager.getMapTilesApi();
            }

            if (tilesApi == null) {
                tilesApi = ApiManager.getTilesApi();
            }

            eventBus = EventBus.getDefault();
        }
    }

    public void coverDownload(final Tourset currentTourset, final File file) {

        // The current Unix time in seconds is appended as a query value, so at 1,700,000,000,123
        // ms the URL ends in ?var=1700000000 and requests made in different seconds get different
        // URLs.
        coverCall = mapsApi.downloadStreamFile(currentTourset.getCoverImageUrl() + "?var=" + (Calendar.getInstance().getTimeInMillis() / 1000));
        CallUtils.enqueueWithRetry(coverCall,
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The HTTP code is mapped to a WebServiceResult; anything other than a
                        // successful OK is posted unchanged, so listeners see the mapped error.
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (!response.isSuccessful() || result != WebServiceResult.OK) {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        } else {
                            // A write task starts only when none exists or the previous one is
                            // neither running nor pending; otherwise this body is not written and
                            // no event is posted from here.
                            if (streamToFileTask == null) {
                                streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            } else {
                                if ((streamToFileTask.getStatus() != AsyncTask.Status.RUNNING) && (streamToFileTask.getStatus() != AsyncTask.Status.PENDING)) {
                                    streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                    streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Any network or conversion failure is reported as GENERAL_API_ERROR,
                        // without an HTTP code.
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset
        );
    }

    /**
     * Fetches the SQLite URL for the tourset by its id and stores it on the tourset; this must
     * succeed before databaseDownload, which reads that URL.
     */
    public void databaseLinkDownload(final Tourset currentTourset) {

        databaseLinkCall = mapsApi.downloadString(currentTourset.getId());
        CallUtils.enqueueWithRetry(databaseLinkCall,
                new Callback<Tourset.ToursetSqliteUrl>() {
                    @Override
                    public void onResponse(Call<Tourset.ToursetSqliteUrl> call, final Response<Tourset.ToursetSqliteUrl> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (response.isSuccessful() && result == WebServiceResult.OK) {
                            currentTourset.setToursetSqliteUrl(response.body());
                            // A successful response without a URL becomes GENERAL_API_ERROR, so a
                            // listener that receives OK can rely on sqliteUrl being set.
                            if (currentTourset.getToursetSqliteUrl().sqliteUrl != null) {
                                eventBus.post(new DownloadResultEvent(currentTourset, result));
                            } else {
                                eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                            }
                        } else {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        }
                    }

                    @Override
                    public void onFailure(Call<Tourset.ToursetSqliteUrl> call, Throwable t) {
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset
        );
    }

    /**
     * Requires getToursetSqliteUrl() to have been set by databaseLinkDownload; unlike the cover
     * and media requests, this URL gets no ?var suffix.
     */
    public void databaseDownload(final Tourset currentTourset, final File file) {

        databaseCall = mapsApi.downloadStreamFile(currentTourset.getToursetSqliteUrl().sqliteUrl);
        CallUtils.enqueueWithRetry(databaseCall,
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (!response.isSuccessful() || result != WebServiceResult.OK) {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        } else {
                            // The same rule applies as in coverDownload: because the task field is
                            // shared, a database body that arrives while a cover or comment write
                            // is running or pending is not written.
                            if (streamToFileTask == null) {
                                streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            } else {
                                if ((streamToFileTask.getStatus() != AsyncTask.Status.RUNNING) && (streamToFileTask.getStatus() != AsyncTask.Status.PENDING)) {
                                    streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                    streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset
        );
    }

    /**
     * Downloads each missing media file and counts files already present as done. Once every item
     * is accounted for, it marks the collected picture ids as downloaded through MediaDAO and
     * posts OK.
     */
    public void mediasDownload(final Tourset currentTourset, final List<Media> mediaList) {

        downloadedMedias = 0;
        failedMedias = 0;
        // Progress per item is its index times 1/size, so with 4 media the values are 0, 0.25, 0.5
        // and 0.75, and 1.0 is never reported. An empty list posts OK at once, as there is nothing
        // to download.
        if (mediaList.isEmpty()) {
            eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.OK));
            return;
        }
        float percentageFactor = 1.0f / mediaList.size();
        // Ids of items that are on disk or were written successfully; shared by all callbacks and
        // passed to MediaDAO once the count reaches the list size.
        ArrayList<Integer> downloadedMediaIds = new ArrayList<>();

        mediaCallList = new ArrayList<>(mediaList.size());
        for (int i = 0; i < mediaList.size(); i++) {

            // Connectivity is checked before each item; if the connection is lost the loop stops
            // with GENERAL_API_ERROR, while requests already enqueued keep running.
            if (!ConnectivityHelper.hasInternetConnection(ADACToursetsApplication.getAppContext())) {
                eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                return;
            }

            final Media media = mediaList.get(i);
            final float percentage = i * percentageFactor;
            final File file = new File(FileHelper.getToursetMediaFilePath(currentTourset, media));

            // Only absent files are requested; a file that exists, even a partial one left by an
            // earlier run, is counted as downloaded at once.
            if (!file.exists()) {

                Call<ResponseBody> call = mapsApi.downloadFile(media.getUrl() + "?var=" + (Calendar.getInstance().getTimeInMillis() / 1000));
                mediaCallList.add(call);
                CallUtils.enqueueWithRetry(call, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (!response.isSuccessful() || result != WebServiceResult.OK) {
                            // A failed response still falls through to the counter below, so the
                            // batch can finish with OK; only this item's id is missing from the
                            // list given to MediaDAO.
                            failedMedias++;
                            if (failedMedias == MAX_FAILED_MEDIAS) {
                                eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_ERROR));
                            }
                        } else {
                            // streamToFile appends, and this path is reached only for files that
                            // did not exist; if writing fails the id is left out, but the item
                            // still counts.
                            if (streamToFile(response.body(), file)) {
                                downloadedMediaIds.add(media.getPictureId());
                            }
                        }

                        increaseNumberOfDownloadedMedias();
                        // percentage was fixed from the loop index when this callback was created,
                        // so progress reflects which item answered rather than how many have;
                        // answers that arrive out of order can make progress move backwards.
                        eventBus.post(new UpdateProgressEvent(currentTourset, percentage));
                        // Example: with 3 items and one already on disk, the loop counts that one;
                        // the two responses raise the count to 2 and then 3, and the third
                        // response triggers MediaDAO and OK.
                        if (getNumberOfDownloadedMedias() == mediaList.size()) {
                            MediaDAO mediaDAO = new MediaDAO(currentTourset);
                            mediaDAO.setMediasAsDownloaded(downloadedMediaIds);
                            eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.OK));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        // A transport failure does not advance downloadedMedias, so once one
                        // occurs the count never reaches the list size and no OK follows for this
                        // batch.
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset);
            } else {
                downloadedMediaIds.add(media.getPictureId());
                increaseNumberOfDownloadedMedias();
                // When every file is already present, this branch completes the batch
                // synchronously during the loop, before the method returns.
                if (getNumberOfDownloadedMedias() == mediaList.size()) {
                    MediaDAO mediaDAO = new MediaDAO(currentTourset);
                    mediaDAO.setMediasAsDownloaded(downloadedMediaIds);
                    eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.OK));
                }
            }
        }
    }

    /**
     * Queries the map tile service with a SOAP request for the tourset id and stores the returned
     * map data on the tourset, where mapDownload reads it.
     */
    public void mapInfoDownload(final Tourset currentTourset) {

        mapInfoCall = mapTilesApi.getMapTilesLink("application/soap+xml; charset=utf8", MapTilesInfoWebservice.newInstance("", currentTourset.getId()));
        CallUtils.enqueueWithRetry(mapInfoCall,
                new CallbackWithRetry<MapTilesInfoResult>(mapInfoCall) {
                    @Override
                    public void onResponse(Call<MapTilesInfoResult> call, Response<MapTilesInfoResult> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (response.isSuccessful() && result == WebServiceResult.OK) {
                            // The map data is read through several nested response objects; if its
                            // url is null, the result is reported as GENERAL_API_ERROR.
                            currentTourset.setMapDownloadInformation(response.body().body.responseInfo.resultInfo.mapData);
                            if (currentTourset.getMapDownloadInformation().url != null) {
                                eventBus.post(new DownloadResultEvent(currentTourset, result));
                            } else {
                                eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                            }
                        } else {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        }
                    }

                    @Override
                    public void onFailure(Call<MapTilesInfoResult> call, Throwable t) {
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset);
    }

    /**
     * Fetches the map file with a ranged request and appends it to the given file; requires map
     * information from mapInfoDownload. With 5,000,000 bytes already on disk, both range values
     * read bytes=5000000-, and an empty file asks for bytes=0-.
     */
    public void mapDownload(final Tourset currentTourset, final File file) {

        // Requests the range starting at the current file length so an interrupted download resumes
        mapCall = tilesApi.downloadMultipart(currentTourset.getMapDownloadInformation().url + "?var=" + (Calendar.getInstance().getTimeInMillis() / 1000),
                "bytes=" + file.length() + "-", "2011-08-18", "bytes=" + file.length() + "-");
        CallUtils.enqueueWithRetry(mapCall,
                new CallbackWithRetry<ResponseBody>(mapCall) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        // Success here means PARTIAL_CONTENT; a plain OK answer is not written and
                        // is posted as its result.
                        if (!response.isSuccessful() || result != WebServiceResult.PARTIAL_CONTENT) {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        } else {
                            // The same single-task rule applies as for streamToFileTask, but with
                            // its own field, so a map write and a database write can run at the
                            // same time.
                            if (streamToPartialFileTask == null) {
                                streamToPartialFileTask = new StreamToPartialFileTask(currentTourset, response.body(), file);
                                streamToPartialFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            } else {
                                if ((streamToPartialFileTask.getStatus() != AsyncTask.Status.RUNNING) && (streamToPartialFileTask.getStatus() != AsyncTask.Status.PENDING)) {
                                    streamToPartialFileTask = new StreamToPartialFileTask(currentTourset, response.body(), file);
                                    streamToPartialFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset);
    }

    /**
     * Fetches the comment database by tourset id and writes it through the shared
     * streamToFileTask, so it is subject to the same running-or-pending check.
     */
    public void commentDatabaseDownload(final Tourset currentTourset, final File file) {

        commentDatabaseCall = mapsApi.downloadCommentDatabase(currentTourset.getId());
        CallUtils.enqueueWithRetry(commentDatabaseCall,
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        final WebServiceResult result = WebServiceResult.getWebServiceResult(response.code());
                        if (!response.isSuccessful() || result != WebServiceResult.OK) {
                            eventBus.post(new DownloadResultEvent(currentTourset, result));
                        } else {
                            if (streamToFileTask == null) {
                                streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            } else {
                                if ((streamToFileTask.getStatus() != AsyncTask.Status.RUNNING) && (streamToFileTask.getStatus() != AsyncTask.Status.PENDING)) {
                                    streamToFileTask = new StreamToFileTask(currentTourset, response.body(), file);
                                    streamToFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        eventBus.post(new DownloadResultEvent(currentTourset, WebServiceResult.GENERAL_API_ERROR));
                    }
                }, currentTourset);
    }

    /**
     * Used only by mediasDownload, on the callback's thread rather than in a background task;
     * returns true once the whole body has been copied.
     */
    private boolean streamToFile(ResponseBody body, File file) {
        // The output is opened in append mode, so the body is added after any bytes already in the
        // file. Both streams are closed on every path.
        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = new FileOutputStream(file, true)) {
            // Each read fills at most 10240 bytes, and only the count actually read is written, so
            // a 25,000-byte body takes at least three writes.
            byte[] fileReader = new byte[10240];
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, read);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Other I/O errors delete the partly written file, so the next mediasDownload sees it
            // as absent and requests it again; the FileNotFoundException branch above leaves the
            // file as it is.
            file.delete();
        }
        return false;
    }

    private int getNumberOfDownloadedMedias() {
        return downloadedMedias;
    }

    private void increaseNumberOfDownloadedMedias() {
        this.downloadedMedias++;
    }

    /**
     * Cancels every call held in the fields and any write task that is running or pending; the
     * media counters and collected ids are not reset here.
     */
    public void stopDownload() {

        if (coverCall != null) coverCall.cancel();
        if (databaseLinkCall != null) databaseLinkCall.cancel();
        if (databaseCall != null) databaseCall.cancel();

        if (mediaCallList != null) {
            for (Call<ResponseBody> call : mediaCallList) {
                call.cancel();
            }
        }

        if (mapInfoCall != null) mapInfoCall.cancel();
        if (mapCall != null) mapCall.cancel();
        if (commentDatabaseCall != null) commentDatabaseCall.cancel();

        // cancel(true) asks AsyncTask to interrupt the worker thread; tasks that have already
        // finished are left alone.
        if (streamToFileTask != null)
            if ((streamToFileTask.getStatus() == AsyncTask.Status.RUNNING) || (streamToFileTask.getStatus() == AsyncTask.Status.PENDING))
                streamToFileTask.cancel(true);

        if (streamToPartialFileTask != null)
            if ((streamToPartialFileTask.getStatus() == AsyncTask.Status.RUNNING) || (streamToPartialFileTask.getStatus() == AsyncTask.Status.PENDING))
                streamToPartialFileTask.cancel(true);

    }
}
