/*
 * Moves one tourset's folder between internal and external storage. Each direction first rejects a
 * tourset already at the target and compares the parsed download size with the free megabytes at
 * the target. It then resolves both folder paths through FileHelper, copies the folder, records
 * the new storage status through ToursetManagerV2, and only afterwards deletes the source. A
 * failure during copying therefore leaves the original files and status in place.
 */
package de.renmeno.tourset.utils;

import android.util.Log;

import de.renmeno.tourset.exceptions.NotEnoughSpaceException;
import de.renmeno.tourset.models.Tourset;

import java.io.File;
import java.io.IOException;

/**
 * A singleton Utility class that provides Methods for internal <-> external OfflineSet moving related business logic
 */
public class Tourset2SdHelper {
    private static final String TAG = Tourset2SdHelper.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final Tourset2SdHelper INSTANCE = new Tourset2SdHelper();

    private Tourset2SdHelper() {
    }

    public static Tourset2SdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Method will move the tourset folder and contents to the external storage
     *
     * @param tourset
     */
    public void moveToursetToExternalStorage(Tourset tourset) throws IllegalArgumentException, NotEnoughSpaceException, IOException {
        if (tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE)
            throw new IllegalArgumentException("Tourset is already on external storage");

        // The size string is compared with StorageHelper's megabyte value. A non-numeric string
        // makes parseFloat throw NumberFormatException, which is itself an
        // IllegalArgumentException.
        float downloadSize = Float.parseFloat(tourset.getDownloadSize());
        float availableExternalMb = StorageHelper.getAvailableExternalMemorySize();
        // Example: a size of "120.5" with 100.0 MB free throws, while equal values pass because
        // the check is strictly greater-than.
        if (downloadSize > availableExternalMb)
            throw new NotEnoughSpaceException("Tourset " + tourset.getId() + " is to big for external storage.");

        Log.v(TAG, "Start to move tourset " + tourset.getId() + " to external.");

        String toDirectory = FileHelper.getExternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
        // A null path means no external location could be resolved; this is checked before any
        // folder is created.
        if (toDirectory == null) {
            throw new IOException("External Storage not available.");
        }
        File toDir = new File(toDirectory);
        toDir.mkdirs();
        String fromDirectory = FileHelper.getInternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
        File fromDir = new File(fromDirectory);

        // If the source folder is missing, nothing is copied or deleted and the storage status
        // stays unchanged, without any exception.
        if (fromDir.exists()) {
            FileHelper.copyRecursivly(fromDir, toDir);
            ToursetManagerV2.getInstance().changeToursetStorageStatus(tourset, Tourset.StorageStatus.EXTERNAL_STORAGE);

            // Deletion runs only after the status change, so the source files are removed only
            // once the copy finished and the new location is recorded.
            FileHelper.deleteAllFolderContentsAndFolder(new File(FileHelper.getInternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset)));
            Log.v(TAG, "Finished move of tourset " + tourset.getId());
        }
    }

    /**
     * Method will move the tourset folder and contents to the internal storage
     *
     * @param tourset
     */
    public void moveToursetToInternalStorage(Tourset tourset) throws IllegalArgumentException, NotEnoughSpaceException, IOException {
        if (tourset.getStorageStatus() == Tourset.StorageStatus.INTERNAL_STORAGE)
            throw new IllegalArgumentException("Tourset is already on internal storage");

        float downloadSize = Float.parseFloat(tourset.getDownloadSize());
        float availableInternalMb = StorageHelper.getAvailableInternalMemorySize();
        if (downloadSize > availableInternalMb)
            throw new NotEnoughSpaceException("Tourset " + tourset.getId() + " is to big for internal storage.");

        Log.v(TAG, "Start to move tourset " + tourset.getId() + " to internal.");

        // The external folder is the source here, so unavailable external storage fails before the
        // internal target folder is created.
        String fromDirectory = FileHelper.getExternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
        if (fromDirectory == null) {
            throw new IOException("External Storage not available.");
        }
        String toDirectory = FileHelper.getInternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);

        File toDir = new File(toDirectory);
        toDir.mkdirs();
        File fromDir = new File(fromDirectory);

        if (fromDir.exists()) {
            FileHelper.copyRecursivly(fromDir, toDir);

            ToursetManagerV2.getInstance().changeToursetStorageStatus(tourset, Tourset.StorageStatus.INTERNAL_STORAGE);

            FileHelper.deleteAllFolderContentsAndFolder(new File(fromDirectory));
            Log.v(TAG, "Finished move of tourset " + tourset.getId());
        }
    }
}
