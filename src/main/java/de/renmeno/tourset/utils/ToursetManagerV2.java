/*
 * Keeps the shared list of toursets and downloads them one at a time through a FIFO queue, walking
 * each tourset through its download phases. A tourset enters through addToursetToDownloadQueue,
 * initializeToursetManager or resumeDownload, and startDownloadFirstToursetInQueue makes it the
 * current download. checkDownloadPhaseAndProceedDownload then either starts a DownloadHelper
 * transfer or, when the phase's file already exists, calls proceedWithNextPhase. Results come back
 * as EventBus events that feed proceedWithNextPhase, updateProgress or errorDownloadingTourset, so
 * registerBus must be called before downloads can advance. The list order can be saved to and
 * restored from the activity's preferences, and every listener callback is skipped while
 * isListenerAttached is false.
 */
package de.renmeno.tourset.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;

import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.MBTileInformationDAO;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.database.VersionInformationDAO;
import de.renmeno.tourset.enums.ToursetManagerError;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.events.DownloadResultEvent;
import de.renmeno.tourset.events.UpdateProgressEvent;
import de.renmeno.tourset.interfaces.ToursetManagerListener;
import de.renmeno.tourset.models.MBTileInformation;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.Tourset.DownloadPhase;
import de.renmeno.tourset.models.Tourset.DownloadStatus;
import de.renmeno.tourset.models.Tourset.StorageStatus;
import de.renmeno.tourset.models.UpdateToursetparsedObject;
import de.renmeno.tourset.models.VersionInformation;
import de.renmeno.tourset.utils.ToursetManagerData.Verifier;
import de.renmeno.tourset.webservices.UpdateToursetWebServiceClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ToursetManagerV2 {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static ToursetManagerV2 toursetManagerInstance;

	private static final String TAG = ToursetManagerV2.class.getSimpleName();

	/**
	 * The tourset currently being downloaded, or null when none is. It is cleared on error, on
	 * finalize and in stopDownload so the next queued tourset can start.
	 */
	private Tourset currentDownloadingTourset;

	private LocalToursetDAO localToursetDAO;

	private ToursetManagerListener toursetManagerListener;

	/**
	 * Every listener callback checks this flag, so events that occur while it is false are not
	 * replayed later.
	 */
	private boolean isListenerAttached;

	private DownloadHelper downloadHelper;

	/**
	 * Progress weights per phase, in percent. They sum to 2+5+16+75+2 = 100, so a finished tourset
	 * approaches 100.
	 */
	private final int PROGRESS_COVER_IMAGE_DOWNLOAD = 2;
	private final int PROGRESS_DATABASE_DOWNLOAD = 5;
	private final int PROGRESS_MEDIA_DOWNLOAD = 16;
	private final int PROGRESS_MAP_DOWNLOAD = 75;
	private final int PROGRESS_MAP_COMMENT_DOWNLOAD = 2;
	private final String ORDER_KEY = "ORDER_KEY";

	private ToursetManagerData toursetManagerData;

	/**
	 * Toursets waiting to download, taken from the head. The current download is removed from the
	 * queue when it starts.
	 */
	private LinkedList<Tourset> downloadToursetsQueue;

	private ArrayList<Tourset> toursetsList;

	public void listenerAttached() {

		this.isListenerAttached = true;
	}

	public void listenerDetached() {

		this.isListenerAttached = false;
	}

	public static ToursetManagerV2 getInstance() {
		if (toursetManagerInstance == null) {
			toursetManagerInstance = new ToursetManagerV2();
		}
		return toursetManagerInstance;
	}

	private ToursetManagerV2() {
		downloadToursetsQueue = new LinkedList<Tourset>();
		toursetsList = new ArrayList<Tourset>();
		this.toursetManagerData = new ToursetManagerData();
		this.localToursetDAO = new LocalToursetDAO();
	}

	/**
	 * Sorting, swapping and dragging act on toursetManagerData only; call persistCurrentOrder to
	 * keep the new order.
	 */
	public void sort(Comparator<Tourset> comparator) {
		this.toursetManagerData.sort(comparator);
	}

	public void swap(Integer i, Integer j) {
		this.toursetManagerData.swap(i, j);
	}
	

	/**
	 * Stores the ids as one space-separated string, so ids 7, 3 and 12 become "7 3 12". The
	 * trailing space is trimmed before saving.
	 */
	public void persistOrder(ArrayList<Tourset> tour,Activity a) {
		SharedPreferences prefs = a.getPreferences(Activity.MODE_PRIVATE);
		StringBuilder sb = new StringBuilder();
		
		for (Tourset t: tour) {
			sb.append(t.getId());
			sb.append(" ");
		}
		prefs.edit().putString(ORDER_KEY, sb.toString().trim()).apply();
	}

	public void persistCurrentOrder(Activity a) {
		persistOrder(this.toursetManagerData.getAllToursets(), a);
	}
	
	/**
	 * Rebuilds the list in the saved id order. Stored ids with no matching tourset are skipped,
	 * and toursets not in the stored string are appended afterwards in HashMap iteration order.
	 * For example, stored "3 7" with input [7, 3, 9] gives [3, 7, 9]. With nothing stored, the
	 * input list itself is returned. A non-numeric token makes Integer.parseInt throw.
	 */
	public ArrayList<Tourset> loadOrderFor(ArrayList<Tourset> tour,Activity a) {
		HashMap<Integer, Tourset> map = new HashMap<>();
		for (Tourset t: tour) {
			map.put(t.getId(), t);
		}
		SharedPreferences prefs = a.getPreferences(Activity.MODE_PRIVATE);		
		String s = prefs.getString(ORDER_KEY, null);
		if (s != null) {
			StringTokenizer string = new StringTokenizer(s, " ");				
			ArrayList<Tourset> list = new ArrayList<>();
			while (string.hasMoreTokens()) {
				Integer id = Integer.parseInt(string.nextToken());
				Tourset t = map.get(id);
				if (t != null) {
					list.add(t);
				}
				// Removing each id as it is seen leaves only the unsaved toursets in the map for
				// the final addAll, so none is added twice.
				map.remove(id);
			}
			list.addAll(map.values());
			return list;
		}
		return tour;
	}
	
	public void loadOrder(Activity a) {		
		ArrayList<Tourset> list = loadOrderFor(this.toursetManagerData.getAllToursets(), a);
		this.toursetManagerData.clearAndAdd(list);
	}
	
	/**
	 * Neighbouring positions are swapped directly. Longer moves go through drag.
	 */
	public void drag(int i, int j) {
		if (Math.abs(i - j) == 1) {
			this.toursetManagerData.swap(i, j);
		} else {
			this.toursetManagerData.drag(i, j);
		}
	}

	public ArrayList<Tourset> getDownloadedToursets() {

		Verifier<Tourset> ver = new Verifier<Tourset>() {
			@Override
			public boolean verify(Tourset t) {
				return t.isDownloaded();
			}
		};

		return this.toursetManagerData.getToursetsMatching(ver);
	}

	public void setToursetManagerListener(
			ToursetManagerListener toursetManagerListener) {
		this.toursetManagerListener = toursetManagerListener;
	}

	public ToursetManagerListener getToursetManagerListener() {
		return toursetManagerListener;
	}

	/**
	 * When tourSetError is null, the error is derived from the current tourset's download phase.
	 * The listener hears about the error before the tourset is marked stopped. The current
	 * download is then cleared and the next queued tourset is started, so one failure does not
	 * stall the queue.
	 */
	public void errorDownloadingTourset(ToursetManagerError tourSetError,
			WebServiceResult webServiceResult) {
		if (tourSetError == null)
			tourSetError = ToursetManagerError
					.getToursetManagerError(currentDownloadingTourset
							.getDownloadPhase());

		if (isListenerAttached)
			toursetManagerListener.toursetManagerError(
					currentDownloadingTourset, tourSetError, webServiceResult);

		if (currentDownloadingTourset != null) {
			currentDownloadingTourset
					.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_STOPPED);
			if (isListenerAttached)
				toursetManagerListener.downloadToursetListUpdated();
			currentDownloadingTourset = null;
		}

		startDownloadFirstToursetInQueue();
	}

	/**
	 * Maps a phase-local progress between 0 and 1 onto the whole download. Each phase adds its
	 * weight on top of the weights of the phases before it. Example: media at 0.5 gives (2 + 5) +
	 * 16 * 0.5 = 15, and map at 0.4 gives (2 + 5 + 16) + 75 * 0.4 = 53.
	 */
	public void updateProgress(Tourset tourset, float progress) {
		if (tourset != null) {
			float tourSetProgress = 0;
			switch (tourset.getDownloadPhase()) {
			case DOWNLOAD_PHASE_COVER_IMAGE:
				tourSetProgress = PROGRESS_COVER_IMAGE_DOWNLOAD * progress;
				break;
			case DOWNLOAD_PHASE_DATABASE_LINK:
			case DOWNLOAD_PHASE_DATABASE:
				tourSetProgress = PROGRESS_COVER_IMAGE_DOWNLOAD
						+ PROGRESS_DATABASE_DOWNLOAD * progress;
				break;
			case DOWNLOAD_PHASE_MEDIA:
				tourSetProgress = (PROGRESS_COVER_IMAGE_DOWNLOAD + PROGRESS_DATABASE_DOWNLOAD)
						+ PROGRESS_MEDIA_DOWNLOAD * progress;
				break;
			case DOWNLOAD_PHASE_MAP:
			case DOWNLOAD_PHASE_MAP_INFO:
				tourSetProgress = (PROGRESS_COVER_IMAGE_DOWNLOAD
						+ PROGRESS_DATABASE_DOWNLOAD + PROGRESS_MEDIA_DOWNLOAD)
						+ PROGRESS_MAP_DOWNLOAD * progress;
				break;
			case DOWNLOAD_PHASE_COMMENT_DATABASE:
				tourSetProgress = (PROGRESS_COVER_IMAGE_DOWNLOAD
						+ PROGRESS_DATABASE_DOWNLOAD
						+ PROGRESS_MEDIA_DOWNLOAD + PROGRESS_MAP_DOWNLOAD)
						+ PROGRESS_MAP_COMMENT_DOWNLOAD * progress;
				break;
			// Finalizing happens here, because checkDownloadPhaseAndProceedDownload calls
			// updateProgress(tourset, 0) once proceedWithNextPhase has moved the tourset into this
			// phase. The computed value stays 0 here, and finalize has already reset the stored
			// progress to 0.
			case DOWNLOAD_PHASE_FINISHED:
				if (!finalizeDownloadForCurrentTourset(tourset)) {
					errorDownloadingTourset(
							ToursetManagerError.DOWNLOAD_GENERAL_ERROR,
							WebServiceResult.GENERAL_API_ERROR);
				}
			default:
				break;
			}

			// We don't update the progress when phase is the same and the
			// progress is lower
			if (tourSetProgress > tourset.getProgress()
					|| tourset.getDownloadPhase() == DownloadPhase.DOWNLOAD_PHASE_MAP)
				tourset.setProgress(tourSetProgress);

			// The listener receives the tourset's index in the managed list, so it can refresh
			// just that row.
			if (isListenerAttached)
				toursetManagerListener.toursetProgressUpdated(
						toursetManagerData.getIndexById(tourset.getId()),
						tourset);
		}
	}

	public void addToursetToDownloadQueue(final Tourset tourset) {
		// The database work for queueing runs in the background, and the list and queue are
		// changed in onPostExecute on the main thread.
		new QueueToursetTask().execute(tourset);

	}
	private class QueueToursetTask extends AsyncTask<Tourset, Void, Void> {

		private Tourset toursetToQueue;

		@Override
		protected Void doInBackground(Tourset... params) {
			final Tourset tourset = params[0];
			updateToursetDownloadInformation(tourset);
			toursetToQueue = tourset;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With A-Z ordering on, the tourset is inserted at its sorted position instead of
			// being appended.
			if (PreferencesHandler.getInstance().getMainActivityOrderAZ()) {
				toursetManagerData.addWithComparator(toursetToQueue,
						new Tourset.OrderAZ());
			} else {
				toursetManagerData.addToEnd(toursetToQueue);
			}

			downloadToursetsQueue.add(toursetToQueue);
			// A download starts only if this is the sole queued entry and nothing is downloading.
			// Otherwise the tourset waits and the listener just refreshes the list.
			if (downloadToursetsQueue.size() == 1
					&& currentDownloadingTourset == null)
				startDownloadFirstToursetInQueue();
			else if (isListenerAttached)
				toursetManagerListener.downloadToursetListUpdated();
			super.onPostExecute(result);
		}

	}

	/**
	 * Marks the tourset as queued, starting from the cover-image phase. When insertBasicTourset
	 * returns false, the stored record is updated instead, and the phase is reloaded from it so
	 * the download resumes where it stopped.
	 */
	private void updateToursetDownloadInformation(Tourset tourset) {
		tourset.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_IN_QUEUE);
		tourset.setDownloadPhase(DownloadPhase.DOWNLOAD_PHASE_COVER_IMAGE);

		LocalToursetDAO localToursetDAO = new LocalToursetDAO();

		if (!localToursetDAO.insertBasicTourset(tourset)) {
			Date currentDate = new Date();
			localToursetDAO.updateToursetLastUsedDate(tourset.getId(),
					currentDate);
			localToursetDAO
					.updateToursetDownloadStatus(tourset.getId(),
							DownloadStatus.TOURSET_DOWNLOAD_STATUS_IN_QUEUE);
			tourset.setLastUsedDate(currentDate);
			tourset.setDownloadPhase(localToursetDAO.getBasicToursetById(
					tourset.getId()).getDownloadPhase());
		}
	}

	/**
	 * Returns without changes if any managed tourset is downloading, so an active download is not
	 * reset. Otherwise it replaces the list and rebuilds the queue from toursets stored as
	 * downloading or queued, in list order, then starts the first one.
	 */
	public void initializeToursetManager(ArrayList<Tourset> toursetList) {

		// If there is downloading Tourset we are going to return;
		for (Tourset tourset : toursetManagerData.getAllToursets()) {
			if (tourset != null
					&& tourset.getDownloadStatus() == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADING)
				return;
		}

		stopDownload();
		toursetManagerData.clearAndAdd(toursetList);
		downloadToursetsQueue.clear();

		for (Tourset tourset : toursetManagerData.getAllToursets()) {
			switch (tourset.getDownloadStatus()) {
			case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
			case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
				updateToursetDownloadInformation(tourset);
				downloadToursetsQueue.add(tourset);
				break;
			default:
				break;
			}
		}
		startDownloadFirstToursetInQueue();
	}

	public void checkForUpdates() {
		new CheckUpdateTourSetTask().execute(toursetManagerData
				.getAllToursets());
	}

	private class CheckUpdateTourSetTask extends
			AsyncTask<ArrayList<Tourset>, Void, Void> {

		/**
		 * Counted in doInBackground and read in onPostExecute. AsyncTask makes the background
		 * result visible on the main thread.
		 */
		int updates = 0;

		@Override
		protected Void doInBackground(ArrayList<Tourset>... params) {
			checkForToursetUpdates(params[0]);
			return null;
		}

		protected void checkForToursetUpdates(ArrayList<Tourset> tousetList) {

			UpdateToursetWebServiceClient updateToursetWebServiceClient = new UpdateToursetWebServiceClient();
			// Each returned entry flags its tourset as having an update. If the web service call
			// throws IOException, nothing is flagged and the listener is told 0.
			try {
				List<UpdateToursetparsedObject> u = updateToursetWebServiceClient
						.getUpdatedTourset(tousetList);
				for (UpdateToursetparsedObject uTPO : u) {
					toursetManagerData.setHasUpdate(uTPO.getToursetId(), true);
					updates++;
				}
			} catch (IOException e) {
				Log.e("UpdateToursetWSClient",
						"Error in ToursetManager constructor - IO exception when updating toursets to be downloaded",
						e);
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (isListenerAttached)
					toursetManagerListener.toursetUpdatesAvailable(updates);
			super.onPostExecute(result);
		}

	}

	/**
	 * The argument must be an ArrayList at runtime, or the cast throws ClassCastException.
	 */
	public void updateToursetList(List<Tourset> list) {		
		this.toursetManagerData.clearAndAdd((ArrayList<Tourset>) list);
	}

	public void startDownloadFirstToursetInQueue() {

		if (downloadToursetsQueue.size() > 0) {
						
			// The head is taken off the queue before the checks below. A tourset that fails them
			// is not put back.
			Tourset currentTourset = downloadToursetsQueue.remove();

			// Storage is reported as a problem only when both the main-folder check and the
			// storage check fail. The tourset is then stopped and the method recurses to try the
			// next queued one, which ends when the queue is empty.
			if (!(FileHelper.verifyToursetMainFolder(currentTourset))
					&& !(storageConditionsVerified(currentTourset))) {
				
				// The error type depends on the SD card: storage space if it is available, card
				// unavailable if not.
				if (isListenerAttached)
					if (FileHelper.isSDCardAvailable(ADACToursetsApplication.getAppContext()))
						toursetManagerListener.toursetManagerError(
								currentTourset,
								ToursetManagerError.STORAGE_SPACE_ERROR, null);
					else
						toursetManagerListener
								.toursetManagerError(
										currentTourset,
										ToursetManagerError.SD_CARD_UNAVAILABLE,
										null);
				currentTourset
						.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_STOPPED);
				startDownloadFirstToursetInQueue();
			} else {
				
				// Returns without starting anything if another tourset is already marked
				// downloading, so only one download runs at a time.
				for (Tourset ts: toursetManagerData.getAllToursets())
					if (ts != null
							&& ts.getDownloadStatus() == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADING)
						return;
				
				currentDownloadingTourset = currentTourset;
				currentDownloadingTourset
						.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADING);
				if (isListenerAttached)
					toursetManagerListener.downloadToursetListUpdated();

				// A fresh helper for every download. stopDownload and onDownloadResult act on this
				// latest instance.
				downloadHelper = new DownloadHelper();
				if (FileHelper
						.createToursetFolderStructure(currentDownloadingTourset)) {
					checkDownloadPhaseAndProceedDownload(currentDownloadingTourset);
				} else {
					errorDownloadingTourset(ToursetManagerError.FILE_ERROR, null);
				}
			}
		}
	}

	/**
	 * Reopens the tourset's database connections so the newly downloaded files are read, then
	 * takes the version from them. It succeeds only if version info is found and the status and
	 * version are saved, and only then does the next queued tourset start. A false result makes
	 * updateProgress report a general error.
	 */
	private boolean finalizeDownloadForCurrentTourset(Tourset tourset) {

		boolean isOK = false;

		tourset.setProgress(0);

		DatabaseHelperManager.setToursetDatabaseHelperFreshConnection(tourset);
		DatabaseHelperManager.refreshMBTilesDatabaseHelper(tourset);

		VersionInformationDAO version = new VersionInformationDAO(tourset);

		VersionInformation tourInfo = version.getVersionInfoForTourset();

		if (tourInfo != null) {
			LocalToursetDAO localToursetDAO = new LocalToursetDAO();

			if (localToursetDAO
					.updateToursetDownloadStatusAndVersion(
							tourset.getId(),
							DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED,
							tourInfo.getVersionNumber())) {
				tourset.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED);
				tourset.setVersion(tourInfo.getVersionNumber());
				tourset.setHasUpdate(false);
				if (isListenerAttached)
					toursetManagerListener.downloadToursetListUpdated();
				currentDownloadingTourset = null;
				startDownloadFirstToursetInQueue();
				isOK = true;
			}
		}

		return isOK;

	}

	public ArrayList<Tourset> getToursetsToUpdateList() {
		ArrayList<Tourset> toursetsToUpdate= new ArrayList<Tourset>();
		for (Tourset tourset: getToursetsList()){
			if (tourset.getHasUpdate())
				toursetsToUpdate.add(tourset);
		}
		
		return toursetsToUpdate;
	}

	/**
	 * WARNING: Returns a reference to the list of toursets. Modify that list
	 * with caution
	 */
	public ArrayList<Tourset> getToursetsList() {
		return this.toursetManagerData.getAllToursets();
	}

	public int getIndexById(int tourSetID) {
		return this.toursetManagerData.getIndexById(tourSetID);
	}

	/**
	 * currentDownloadingTourset is cleared only when a helper exists.
	 */
	public void stopDownload() {
		if (downloadHelper != null) {
			downloadHelper.stopDownload();
			currentDownloadingTourset = null;
		}
	}

	/**
	 * The stopped status is saved before any queue changes. Pausing the current download starts
	 * the next queued one. A queued tourset is just removed, and it is matched by identity, not by
	 * id.
	 */
	public void pauseDownload(Tourset tourset) {

		tourset.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_STOPPED);
		new LocalToursetDAO().updateToursetDownloadStatus(tourset.getId(),
				tourset.getDownloadStatus());

		if (currentDownloadingTourset == tourset) {
			stopDownload();
			startDownloadFirstToursetInQueue();
		} else
			downloadToursetsQueue.removeFirstOccurrence(tourset);
		if (isListenerAttached)
			toursetManagerListener.downloadToursetListUpdated();

	}

	/**
	 * Appends to the tail and saves the queued status. It starts downloading at once only if
	 * nothing is running and this is the only queued entry.
	 */
	public void resumeDownload(Tourset tourset) {
		tourset.setDownloadStatus(DownloadStatus.TOURSET_DOWNLOAD_STATUS_IN_QUEUE);
		downloadToursetsQueue.add(tourset);

		new LocalToursetDAO().updateToursetDownloadStatus(tourset.getId(),
				tourset.getDownloadStatus());

		if (currentDownloadingTourset == null && downloadToursetsQueue.size() == 1)
			startDownloadFirstToursetInQueue();

		if (isListenerAttached)
			toursetManagerListener.downloadToursetListUpdated();
	}

	/**
	 * The && chain short-circuits: if the folder deletion fails, the database rows are left in
	 * place and false is returned. An update keeps the user POIs and favourites, while a full
	 * delete removes them as well.
	 */
	private boolean deleteToursetPersistedInformation(Tourset tourset,
			boolean isUpdate) {

		LocalToursetDAO localToursetDAO = new LocalToursetDAO();

		if (isUpdate) { // We wont delete Favorites information
			return (FileHelper.deleteToursetFolderStructure(tourset, isUpdate) && localToursetDAO
					.deleteToursetById(tourset.getId()));

		} else {
			return (FileHelper.deleteToursetFolderStructure(tourset, isUpdate)
					&& localToursetDAO.deleteToursetById(tourset.getId())
					&& localToursetDAO.deleteToursetUserPois(tourset) && localToursetDAO
						.deleteFavoritePoisForTourset(tourset));
		}
	}

	/**
	 * Pausing first stops an active or queued download before its files are deleted. The task runs
	 * on the thread pool, so it does not wait behind other AsyncTasks on the default serial
	 * executor.
	 */
	public void deleteTourset(Tourset tourset) {

		switch (tourset.getDownloadStatus()) {
		case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
		case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
			pauseDownload(tourset);
			break;
		default:
			break;
		}

		new DeleteToursetTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, tourset);

	}

	private class DeleteToursetTask extends
			AsyncTask<Tourset, Integer, Boolean> {

		private Tourset tourset;

		@Override
		protected Boolean doInBackground(final Tourset... params) {
			tourset = params[0];
			return deleteToursetPersistedInformation(tourset, false);
		}

		/**
		 * The tourset is removed from the managed list only after a successful delete. On failure
		 * it stays and a deletion error is reported.
		 */
		protected void onPostExecute(Boolean result) {
			if (result) {
				toursetManagerData.deleteId(tourset.getId());
				if (isListenerAttached)
					toursetManagerListener.downloadToursetListUpdated();
			} else if (isListenerAttached)
				toursetManagerListener.toursetManagerError(
						tourset,
						ToursetManagerError.DELETION_ERROR, null);

			super.onPostExecute(result);
		}
	}

	/**
	 * Pauses any active or queued download of this tourset, then deletes its files and database
	 * row in the background, keeping favourites, before downloading it again.
	 */
	public synchronized void updateTourset(Tourset tourset) {
		if (tourset != null) {

			switch (tourset.getDownloadStatus()) {
			case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
			case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
				pauseDownload(tourset);
				break;
			default:
				break;
			}
			new UpdateToursetTask().execute(tourset);
		}
	}

	private class UpdateToursetTask extends AsyncTask<Tourset, Void, Boolean> {

		private Tourset tourset;

		@Override
		protected Boolean doInBackground(final Tourset... params) {
			tourset = params[0];
			return deleteToursetPersistedInformation(tourset, true);
		}

		/**
		 * After a successful delete, the update flag, opened flag and map info are reset and
		 * saved. The tourset is then removed and queued again through addToursetToDownloadQueue,
		 * which inserts it back into the list.
		 */
		protected void onPostExecute(Boolean result) {
			if (result) {
				tourset.setHasUpdate(false);
				tourset.setLastUsedDate(new Date());
				tourset.setWasOpened(false);
				tourset.setMapDownloadInformation(null);

				LocalToursetDAO localToursetDAO = new LocalToursetDAO();
				localToursetDAO.updateToursetWasOpened(tourset.getId(),
						false);
				localToursetDAO.updateToursetLastUsedDate(tourset.getId(),
						tourset.getLastUsedDate());

				toursetManagerData.deleteId(tourset.getId());

				addToursetToDownloadQueue(tourset);
				if (isListenerAttached)
					toursetManagerListener.downloadToursetListUpdated();
			} else if (isListenerAttached)
				toursetManagerListener.toursetManagerError(
						tourset,
						ToursetManagerError.UPDATE_ERROR, null);
			super.onPostExecute(result);
		}

	}

	/**
	 * Compares the free space on the chosen storage with the tourset's download size. External
	 * storage also needs an available SD card, and any other storage status fails the check.
	 */
	private boolean storageConditionsVerified(Tourset tourset) {

		boolean storageConditionsVerified = true;

		switch (tourset.getStorageStatus()) {
		case EXTERNAL_STORAGE:
			if (!(FileHelper.isSDCardAvailable(ADACToursetsApplication
					.getAppContext())
					&& StorageHelper.getAvailableExternalMemorySize() > Float
							.valueOf(tourset.getDownloadSize())))
				storageConditionsVerified = false;
			// if there is no SDCard or not available space we return false
			break;

		case INTERNAL_STORAGE:
			if (!(StorageHelper.getAvailableInternalMemorySize() > Float
					.valueOf(tourset.getDownloadSize())))
				storageConditionsVerified = false;
			// if there is no space in Internal Memory return false
			break;

		default:
			storageConditionsVerified = false;
			break;
		}

		return storageConditionsVerified;
	}

	public void updateDownloadToursetListStatus(List<Tourset> tousetList) {
		for (Tourset tourset : tousetList) {
			updateDownloadToursetStatus(tourset);
		}
	}

	/**
	 * Copies the download status from the managed tourset with the same id onto the given object.
	 * A tourset with no match is left unchanged.
	 */
	public void updateDownloadToursetStatus(Tourset tourset) {
		if (tourset != null) {
			for (Tourset t : this.getToursetsList()) {
				if (tourset.getId() == t.getId())
					tourset.setDownloadStatus(t.getDownloadStatus());
			}
		}
	}

	public void changeToursetStorageStatus(Tourset tourset,
			StorageStatus storageStatus) {

		LocalToursetDAO localToursetDAO = new LocalToursetDAO();
		tourset.setStorageStatus(storageStatus);
		localToursetDAO.updateToursetStorageStatus(tourset.getId(),
				storageStatus);
	}

	/**
	 * Reporting progress 0 first also triggers finalizing when the phase is finished. File-based
	 * phases skip the transfer when the target file already exists and go straight to the next
	 * phase, so an interrupted download resumes without fetching those files again.
	 */
	private void checkDownloadPhaseAndProceedDownload(Tourset tourset) {

		updateProgress(tourset, 0);

		File localFile;
		String localFilePath = "";

		switch (tourset.getDownloadPhase()) {
		case DOWNLOAD_PHASE_COVER_IMAGE:
			localFilePath = FileHelper.getToursetCoverImageFilePath(tourset);
			localFile = new File(localFilePath);

			if (!localFile.exists())
				downloadHelper.coverDownload(tourset, localFile);
			else {
				proceedWithNextPhase(tourset);
			}
			break;

		case DOWNLOAD_PHASE_DATABASE_LINK:
			downloadHelper.databaseLinkDownload(tourset);
			break;

		case DOWNLOAD_PHASE_DATABASE:
			localFilePath = FileHelper.getToursetDatabaseFilePath(tourset);
			localFile = new File(localFilePath);
			if (!localFile.exists()) {
				downloadHelper.databaseDownload(tourset, localFile);
			} else {
				proceedWithNextPhase(tourset);
			}
			break;

		// A null media list is treated as a media download error, not as an empty list.
		case DOWNLOAD_PHASE_MEDIA:
			MediaDAO mediaDAO = new MediaDAO(tourset);
			List<Media> medias = mediaDAO.getAllToursetMedia();

			if (medias != null) {
				downloadHelper.mediasDownload(tourset, medias);
			} else {
				errorDownloadingTourset(ToursetManagerError.DOWNLOAD_MEDIA_ERROR,
						null);
			}
			break;

		case DOWNLOAD_PHASE_MAP:
			localFilePath = FileHelper.getToursetMapTilesFilePath(tourset);
			localFile = new File(localFilePath);

			MBTileInformation mbTileInfo = null;

			// Existing map tiles are reused only when the tiles database is valid and its revision
			// matches the map download information. A mismatch deletes the map folder so the tiles
			// are downloaded again.
			if (localFile.exists()
					&& (DatabaseHelperManager.getMBTilesDatabaseHelper(tourset))
							.isDatabaseValid(tourset)) {
				MBTileInformationDAO mbTileInformationDAO = new MBTileInformationDAO(
						tourset);
				mbTileInfo = mbTileInformationDAO.getMBTileInformation();
			}

			if (mbTileInfo != null) { // We'll delete the folder if the previous
										// revision does not match with the new
										// one
				if (mbTileInfo.getRevision() != tourset
						.getMapDownloadInformation().revision) {
					try {
						FileHelper.deleteToursetMapFolderStructure(tourset);
						// The outdated map is gone, so it has to be downloaded again
						mbTileInfo = null;
					} catch (IOException e) {
						errorDownloadingTourset(
								ToursetManagerError.FILE_ERROR, null);
						return;
					}
				}
			}

			// The map folder is created first if the tiles file is missing. A failure to create it
			// stops the download with a file error.
			if (mbTileInfo == null) {
				if (!localFile.exists()) // We will validate folder was created
											// right
					if (!FileHelper.createMapFolder(tourset)) {
						errorDownloadingTourset(
								ToursetManagerError.FILE_ERROR, null);
						return;
					}

				downloadHelper.mapDownload(tourset, localFile);

			} else {
				proceedWithNextPhase(tourset);
			}
			break;

		case DOWNLOAD_PHASE_MAP_INFO:
			// Map info is fetched when there is none or when it has no URL.
			if (tourset.getMapDownloadInformation() == null) {
				downloadHelper.mapInfoDownload(tourset);
			} else if (tourset.getMapDownloadInformation().url == null) {
				downloadHelper.mapInfoDownload(tourset);
			} else {
				proceedWithNextPhase(tourset);
			}
			break;

		case DOWNLOAD_PHASE_COMMENT_DATABASE:
			localFilePath = FileHelper.getToursetCommentDatabaseFilePath(tourset);
			localFile = new File(localFilePath);

			if (!localFile.exists()) {
				downloadHelper.commentDatabaseDownload(tourset, localFile);
			} else {
				proceedWithNextPhase(tourset);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The next phase is saved to the database before anything else; if that fails, the error is
	 * derived from the current phase. Data collected in the finished phase is then stored: the
	 * sqlite URL after the link phase, favourite validation after the database phase, and map info
	 * after the map-info phase.
	 */
	public void proceedWithNextPhase(Tourset tourset) {

		DownloadPhase currentPhase = tourset.getDownloadPhase();
		DownloadPhase nextPhase = DownloadPhase
				.getNextDownloadPhase(currentPhase);

		if (localToursetDAO.updateToursetDownloadPhase(tourset.getId(),
				nextPhase)) {
			if (currentPhase == DownloadPhase.DOWNLOAD_PHASE_DATABASE_LINK)
				localToursetDAO.updateToursetSqliteUrl(tourset.getId(),
						tourset.getToursetSqliteUrl().sqliteUrl);
			else if (currentPhase == DownloadPhase.DOWNLOAD_PHASE_DATABASE)
				localToursetDAO.validateLocalFavorites(tourset);
			else if (currentPhase == DownloadPhase.DOWNLOAD_PHASE_MAP_INFO)
				localToursetDAO.updateToursetMapDownloadInfo(tourset);
			// Reporting 1 before switching phases fills the finished phase's full weight. The
			// dispatch that follows continues the chain until a transfer starts or the finished
			// phase finalizes.
			updateProgress(tourset, 1);
			tourset.setDownloadPhase(nextPhase);

			checkDownloadPhaseAndProceedDownload(tourset);
		} else
			errorDownloadingTourset(null, null);

	}

	/**
	 * The isRegistered guards make both calls safe to repeat, since EventBus throws when an object
	 * is registered twice.
	 */
	public void registerBus() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	public void unregisterBus() {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onDownloadResult(DownloadResultEvent event) {
		// A successful comment-database download sets a "RATE_AND_COMMENT_<id>" flag in the app's
		// package-named preferences before moving on. Any other result stops the helper and
		// reports an error chosen from the event tourset's phase.
		if (event.webServiceResult == WebServiceResult.OK) {
			// If comment download was successful, save it into SharedPreferences
			if (event.currentTourset.getDownloadPhase() == DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE) {
				SharedPreferences sp = ADACToursetsApplication
						.getAppContext()
						.getSharedPreferences(
								ADACToursetsApplication.getAppContext()
										.getPackageName(), 0);
				Editor ed = sp.edit();
				ed.putBoolean(
						"RATE_AND_COMMENT_" + event.currentTourset.getId(),
						true);
				ed.apply();
			}
			proceedWithNextPhase(event.currentTourset);

		} else {
			if (downloadHelper != null)
				downloadHelper.stopDownload();
			errorDownloadingTourset(ToursetManagerError
					.getToursetManagerError(event.currentTourset
							.getDownloadPhase()), event.webServiceResult);
		}
	}

	@Subscribe
	public void onUpdateProgress(UpdateProgressEvent event) {
		updateProgress(event.currentTourset, event.progress);
	}

}
