/*
 * Builds the storage paths of each tourset and creates, checks, sizes, copies and deletes its
 * folders: database, media, maps, map_vector, mapcache and commentdatabase. Every path getter
 * starts from getRootToursetPath, which picks internal app storage or a removable external card
 * from the tourset's storage status. So every derived path changes when the tourset moves between
 * storages. The class also unpacks demo toursets from zipped assets into internal storage, moves
 * external toursets from an older location to the current root, and appends to or reads a
 * "demoInfo" text file in the internal toursets folder.
 */
package de.renmeno.tourset.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.zip.ZipInputStream;

/**
 * All members are static and the class holds no instance state, so every call recomputes its paths
 * from the tourset and the application context.
 */
public class FileHelper {

    /**
     * Folder constants end in "/" so they can be appended directly to a root path that also ends
     * in "/", for example ".../toursets/42/" + "media/".
     */
    public static final String TOURSETS_FOLDER = "toursets/";
    public static final String TOURSET_DATABASE_FOLDER = "database/";
    public static final String TOURSET_MEDIA_FOLDER = "media/";
    public static final String TOURSET_MAP_FOLDER = "maps/";
    /**
     * Appended to the map_vector folder by getToursetMapTilesFilePath, not to the maps folder.
     */
    public static final String TOURSET_MAP_TILES_FILE_NAME = "map.mbtiles";
    public static final String TOURSET_COVER_IMAGE_FILE_NAME = "cover_image.jpg";
    public static final String TOURSET_MAP_VECTOR_FOLDER_NAME = "map_vector/";
    public static final String TOURSET_COMMENT_DATABASE_FOLDER = "commentdatabase/";
    public static final String TOURSET_MAP_CACHE_FOLDER = "mapcache/";


    /**
     * Evaluated once, when the class is first loaded, so the application context must already be
     * available by then. It is the internal toursets folder without a tourset id and is shared by
     * readFile and saveToFile.
     */
    public static final String demoToursetPath =   ADACToursetsApplication.getAppContext().getFilesDir()+"/"+TOURSETS_FOLDER;

    /**
     * Returns false at once only when the root path is null, which happens for an external tourset
     * with no writable card. A null tourset yields an empty root instead. With keepMaps set, the
     * maps, map_vector and mapcache folders and the root itself are left in place.
     */
    public static boolean deleteToursetFolderStructure(Tourset tourset, boolean keepMaps) {
        boolean result = true;
        String rootFolder = getRootToursetPath(tourset);
        if (rootFolder == null) {
            return false;
        }
        File root = new File(rootFolder);
        // The && short-circuits: if the database folder cannot be removed, media deletion is not
        // attempted, and the ratings folder is skipped whenever either earlier step failed.
        result = deleteToursetDatabaseFolderStructure(tourset) && deleteToursetMediaFolderStructure(tourset);
        result = result && deleteToursetRatingsFolderStructure(tourset);

        // Map folders and the tourset root are only removed when maps are not kept
        if (!keepMaps) {
            try {
                deleteToursetMapFolderStructure(tourset);
            } catch (IOException e) {
                // Any IOException turns the result false but does not stop the attempt to remove
                // the whole root below.
                result &= false;
            }

            try {
                File toursetFolder = root;
                // Recursively removes everything left under the root and then the root itself,
                // throwing on the first item that cannot be deleted.
                deleteAllFolderContentsAndFolder(toursetFolder);
                result &= true;
            } catch (IOException e) {
                result &= false;
            }
        }


        return result;
    }

    /**
     * Clears only one level: per-file delete results are ignored, and a non-empty subfolder makes
     * the final folder delete fail, so the returned value tells whether the folder is actually
     * gone. A missing folder counts as success.
     */
    public static boolean deleteToursetMediaFolderStructure(Tourset tourset) {
        String filePath = getToursetMediaFolderPath(tourset);
        File f = new File(filePath);
        if (f.exists()) {
            if (f.isDirectory()&& f.listFiles()!=null) {
                for (File file : f.listFiles()) {
                    file.delete();
                }
            }
            return f.delete();
        } else {
            return true;
        }
    }

    /**
     * Same one-level clear-then-remove pattern as the media folder, applied to the tourset
     * database folder.
     */
    public static boolean deleteToursetDatabaseFolderStructure(Tourset tourset) {
        String filePath = getToursetDatabaseFolderPath(tourset);

        File f = new File(filePath);
        if (f.exists()) {
            if (f.isDirectory()&& f.listFiles()!=null) {
                for (File file : f.listFiles()) {
                    file.delete();
                }
            }
            return f.delete();
        } else {
            return true;
        }
    }

    /**
     * The map_vector folder is cleared only when the maps folder does not exist, because it sits
     * in the else branch. The cache folder is handled afterwards in either case.
     */
    public static boolean deleteToursetMapFolderStructure(Tourset tourset) throws IOException {
        boolean result;
        String filePath = getToursetMapFolderPath(tourset);
        String filePathVector = getToursetMapVectorFolderName(tourset);
        String filePathCache = getToursetMapCacheFolderPath(tourset);

        File f = new File(filePath);
        File v = new File(filePathVector);
        File c = new File(filePathCache);

        if (f.exists()) {
            if (f.isDirectory()&& f.listFiles()!=null) {
                for (File file : f.listFiles()) {
                    file.delete();
                }
            }
            result = f.delete();
        } else {
            if (v.exists()) {
                if (v.isDirectory()&& v.listFiles()!=null) {
                    for (File file : v.listFiles()) {
                        file.delete();
                    }
                }
                result = v.delete();
            } else {
                result = true;
            }
        }

        if (c.exists()) {
            if (c.isDirectory()&& c.listFiles()!=null) {
                for (File file : c.listFiles()) {
                    file.delete();
                }
            }

            // The c.delete() call runs only when the earlier result is true, so after a failed map
            // removal the cache is emptied but its folder stays.
            if (result && c.delete()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
    /**
     * Removes the commentdatabase folder, which holds the rating database file, using the same
     * one-level pattern.
     */
    public static boolean deleteToursetRatingsFolderStructure(Tourset tourset) {
        String filePath = getToursetCommentDatabaseFolderPath(tourset);

        File f = new File(filePath);
        if (f.exists()) {
            if (f.isDirectory()&& f.listFiles()!=null) {
                for (File file : f.listFiles()) {
                    file.delete();
                }
            }
            return f.delete();
        } else {
            return true;
        }
    }

    /**
     * Creation stops at the first folder that fails, leaving earlier ones in place.
     * createMapFolder creates map_vector, not maps.
     */
    public static boolean createToursetFolderStructure(Tourset tourset) {
        return createMapFolder(tourset) && createMediaFolder(tourset)
                && createDatabaseFolder(tourset)
                && createMapCacheFolder(tourset)
                && createCommenentDatabaseFolder(tourset);
    }

    public static boolean createDatabaseFolder(Tourset tourset) {
        String filePath = getToursetDatabaseFolderPath(tourset);

        File f = new File(filePath);
        // mkdirs returns false when the folder already exists, so the isDirectory check makes an
        // existing folder count as success. A regular file at that path still yields false.
        return f.mkdirs() || f.isDirectory();
    }

    public static boolean createMediaFolder(Tourset tourset) {
        String filePath = getToursetMediaFolderPath(tourset);

        File f = new File(filePath);
        return f.mkdirs() || f.isDirectory();
    }

    public static boolean createMapFolder(Tourset tourset) {
        String filePath = getToursetMapVectorFolderName(tourset);
        File f = new File(filePath);
        return f.mkdirs() || f.isDirectory();
    }

    public static boolean createMapCacheFolder(Tourset tourset) {
        String filePath = getToursetMapCacheFolderPath(tourset);
        File f = new File(filePath);
        return f.mkdirs() || f.isDirectory();
    }

    public static boolean createCommenentDatabaseFolder(Tourset tourset) {

        String filePath = getToursetCommentDatabaseFolderPath(tourset);
        File f = new File(filePath);
        return f.mkdirs() || f.isDirectory();
    }

    /**
     * Checks only the database file, the map_vector folder and the media folder; the cache and
     * comment database are not required.
     */
    public static boolean verifyToursetFolderStructureIntegrity(Tourset tourset) {
        boolean result = false;

        String dbFile = getToursetDatabaseFilePath(tourset);
        result = new File(dbFile).exists();

        String mapFolder = getToursetMapVectorFolderName(tourset);
        result = result && new File(mapFolder).exists();

        String mediaFolder = getToursetMediaFolderPath(tourset);
        result = result && new File(mediaFolder).exists();

        return result;
    }

    /**
     * A null root comes only from the external branch when no writable card is found; an empty
     * root from a null tourset is checked as a relative path.
     */
    public static boolean verifyToursetMainFolder(Tourset tourset) {
        String mainFolder = getRootToursetPath(tourset);
        if (mainFolder != null) {
            return new File(mainFolder).exists();
        } else {
            return false;
        }

    }

    /**
     * Returns "" for a null tourset and may return null from the external branch. Every path
     * getter below appends to this value as it is.
     */
    private static String getRootToursetPath(Tourset tourset) {
        String pathToTourset = "";
        if (tourset == null) {
            return pathToTourset;
        }
        if (tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE) {
            pathToTourset = getExternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
        } else {
            pathToTourset = getInternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
        }
        return pathToTourset;
    }


    /**
     * For id 42 this yields "<filesDir>/toursets/42/", always with a trailing slash.
     */
    static String getInternalRootToursetPath(final Context context, final Tourset tourset) {
        String toursetOnInternalStorage = null;
        toursetOnInternalStorage = context.getFilesDir() + "/" + TOURSETS_FOLDER +
                String.valueOf(tourset.getId()) + "/";
        return toursetOnInternalStorage;
    }


    /**
     * Below KitKat, the card location is taken from environment variables. From KitKat on, it is
     * the last entry of getExternalFilesDirs, used only when there is more than one entry, since
     * the first is the primary shared storage.
     */
    @SuppressLint("SdCardPath")
    static String getExternalRootToursetPath(final Context context, final Tourset tourset) {
        File sdcardRoot = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String sdcardPath = System.getenv("SECONDARY_STORAGE");
            if (sdcardPath == null || sdcardPath.length() == 0) {
                sdcardPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
            }
            if (sdcardPath != null) {
                if (!sdcardPath.contains(":")) {
                    sdcardRoot = new File(sdcardPath + "/Android/data/de.renmeno.tourset/files");
                } else {
                    // A multi-path value is cut at the first colon, e.g.
                    // "/storage/sdcard1:/storage/usb" becomes "/storage/sdcard1".
                    String mountedSdcard = sdcardPath.substring(0, sdcardPath.indexOf(":"));
                    sdcardRoot = new File(mountedSdcard + "/Android/data/de.renmeno.tourset/files");
                }
            }
        } else {
            File[] sdcards = ContextCompat.getExternalFilesDirs(context, null);
            if (sdcards != null && sdcards.length > 1 && sdcards[sdcards.length - 1] != null) {
                sdcardRoot = sdcards[sdcards.length - 1];
            }
        }

        File toursetRoot = null;
        // The card folder must already exist and be writable; otherwise the method returns null,
        // which callers treat as an unavailable external tourset.
        if (sdcardRoot != null && sdcardRoot.exists() && sdcardRoot.canWrite()) {
            toursetRoot =
                    new File(sdcardRoot + "/" + TOURSETS_FOLDER +
                            String.valueOf(tourset.getId()) + "/");
        }
        if (toursetRoot != null) {
            // File drops the trailing separator from its path, so the slash is normally added back
            // here, giving e.g. ".../files/toursets/42/".
            if (!toursetRoot.getPath().endsWith("/")) {
                return toursetRoot.getPath() + "/";
            } else {
                return toursetRoot.getPath();
            }
        }
        return null;
    }


    /**
     * Checks if an SD Card is available.
     * Returns <code>true</code> if an external memory is available,
     * <code>false</code> otherwise.
     */
    @SuppressWarnings("unused")
    @SuppressLint("SdCardPath")
    public static boolean isSDCardAvailable(final Context context) {
        File sdcardRoot = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String sdcardPath = System.getenv("SECONDARY_STORAGE");
            if (sdcardPath == null || sdcardPath.length() == 0) {
                sdcardPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
            }
            if (sdcardPath != null) {
                if (!sdcardPath.contains(":")) {
                    sdcardRoot = new File(sdcardPath + "/Android/data/de.renmeno.tourset/files");
                } else {
                    String mountedSdcard = sdcardPath.substring(0, sdcardPath.indexOf(":"));
                    sdcardRoot = new File(mountedSdcard + "/Android/data/de.renmeno.tourset/files");
                }
                // Unlike getExternalRootToursetPath, this pre-KitKat branch creates the app folder
                // on the card, so the existence check below can succeed on first use.
                if (!sdcardRoot.exists() || !sdcardRoot.isDirectory()) {
                    sdcardRoot.mkdirs();
                }
            }
        } else {
            File[] sdcards = ContextCompat.getExternalFilesDirs(context, null);
            if (sdcards != null && sdcards.length > 1 && sdcards[sdcards.length - 1] != null) {
                sdcardRoot = sdcards[sdcards.length - 1];
            }
        }

        if (sdcardRoot != null && sdcardRoot.exists() && sdcardRoot.canWrite()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getToursetMapFolderPath(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_MAP_FOLDER;
    }

    public static String getToursetDatabaseFolderPath(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_DATABASE_FOLDER;
    }

    public static String getToursetCommentDatabaseFolderPath(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_COMMENT_DATABASE_FOLDER;
    }
    public static String getToursetCommentDatabaseFilePath(Tourset tourset) {
        // For tourset id 42, "ID" is replaced to give "tsa_42_Rating.sqlite".
        String databaseName = "tsa_ID_Rating.sqlite";
        String tourSetId=String.valueOf(tourset.getId());
        String databaseName_without_id = databaseName.replaceFirst("ID", tourSetId);
        return getToursetCommentDatabaseFolderPath(tourset) + databaseName_without_id;
    }

    public static String getToursetDatabaseFilePath(Tourset tourset) {
        return getToursetDatabaseFolderPath(tourset) + getDatabaseNameFromTourset(tourset);
    }

    /**
     * The tiles file lives in map_vector, e.g. ".../toursets/42/map_vector/map.mbtiles".
     */
    public static String getToursetMapTilesFilePath(Tourset tourset) {
        return getToursetMapVectorFolderName(tourset) + TOURSET_MAP_TILES_FILE_NAME;
    }

    public static String getDatabaseNameFromTourset(Tourset tourset) {
        // For id 42 the name is "42.sqlite", placed in the database folder by
        // getToursetDatabaseFilePath.
        return String.valueOf(tourset.getId()) + ".sqlite";
    }

    public static String getToursetMediaFolderPath(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_MEDIA_FOLDER;
    }

    public static String getToursetMapCacheFolderPath(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_MAP_CACHE_FOLDER;
    }

    public static String getToursetCoverImageFilePath(Tourset tourset) {
        return getToursetMediaFolderPath(tourset) + TOURSET_COVER_IMAGE_FILE_NAME;
    }

    public static String getToursetMapVectorFolderName(Tourset tourset) {
        return getRootToursetPath(tourset) + TOURSET_MAP_VECTOR_FOLDER_NAME;
    }

    /**
     * The name is the type description, an underscore, the picture id, a dot and the text after
     * the URL's last dot. For a URL ending "a.jpg" and picture id 7 this gives
     * "<description>_7.jpg". A URL with no dot contributes the whole URL as the extension.
     */
    public static String getToursetMediaFilePath(Tourset tourset, Media media) {
        String url = media.getUrl();
        return getToursetMediaFolderPath(tourset) + media.getType().getDescription() + "_"
                + media.getPictureId() + "." + url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * Sums file lengths in bytes, recursing into subfolders; a null, missing or unreadable folder
     * counts as 0.
     */
    private static long folderSize(File directory) {
        long length = 0;
        if (directory != null && directory.isDirectory() && directory.exists() && directory.listFiles()!=null) {
            for (File file : directory.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        }
        return length;
    }

    /**
     * Unpacks assets "<demoId>.zip" into "<filesDir>/toursets/<demoId>". The target folder must
     * not exist yet and must be creatable.
     */
    public static void copyDemoToursetFromAssets(int demoId) throws SQLiteAssetHelper.SQLiteAssetException {
        InputStream assetContent = null;
        ZipInputStream content = null;
        String destPath = ADACToursetsApplication.getAppContext().getFilesDir() + "/" + TOURSETS_FOLDER + demoId;
        try {
            File toursetFolder = new File(destPath);
            // An already existing demo folder is treated as an error
            if (toursetFolder.exists() || !toursetFolder.mkdirs()) {
                // This exception is not an IOException, so it skips the catch below, and a folder
                // that already existed is not deleted.
                throw new SQLiteAssetHelper.SQLiteAssetException();
            }
            assetContent = ADACToursetsApplication.getAppContext().getAssets().open(demoId+".zip", 2);

            // Returns the zip stream positioned at the data of its first entry, or null if the
            // archive has no entries.
            content = FileHelper.getFileFromZip(assetContent);
            UnzipUtility unzipUtility = new UnzipUtility();
            unzipUtility.unzip(content, destPath);

            // Asks the media scanner to index the unpacked demo folder; no path-type hint or
            // callback is passed.
            MediaScannerConnection.scanFile(ADACToursetsApplication.getAppContext(),
                    new String[]{toursetFolder.toString()},
                    null,
                    null);

        } catch (IOException e) {
            // Every IOException is reported to callers as an SQLiteAssetException. The partially
            // created demo folder is removed first so a later attempt can start cleanly.
            try {
                // Removes whatever was unpacked before the failure, ignoring errors during that
                // cleanup.
                deleteAllFolderContentsAndFolder(new File(destPath));
            } catch (IOException ignored) {
            }
            throw new SQLiteAssetHelper.SQLiteAssetException();
        } finally {
            // Both streams are closed in all cases; a close failure is only printed.
            try {
                if (assetContent != null)
                    assetContent.close();
                if (content != null)
                    content.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Copies the whole source through file channels. Any IOException is rethrown with the source
     * file name appended to the message, keeping the original stack trace.
     */
    public static void copyFile(File src, File dst) throws IOException {

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            IOException ex = new IOException(e.getMessage() + " "+ src.getName());
            ex.setStackTrace(e.getStackTrace());
            throw ex;
        } finally {
            try {
                if (outChannel != null)
                    outChannel.close();
                if (inChannel != null)
                    inChannel.close();
            } catch (IOException e) {
                IOException ex = new IOException(e.getMessage() + " - "+ src.getName());
                ex.setStackTrace(e.getStackTrace());
                throw ex;
            }

        }
    }

    /**
     * Mirrors the tree under original into dest. Subfolders are created as needed, but dest itself
     * is not created here, so it must exist before files are written into it. Existing files are
     * overwritten.
     */
    public static void copyRecursivly(File original, File dest) throws IOException {
        File[] file_array = original.listFiles();
        if (file_array != null) {
            for(File file : file_array) {
                File dest_new = new File(dest.getAbsolutePath() + "/" + file.getName());
                if(!file.isDirectory()) {
                    copyFile(file, dest_new);
                } else{
                    if(!dest_new.exists())
                        dest_new.mkdirs();
                    copyRecursivly(file, dest_new);
                }
            }
        }
    }

    private static ZipInputStream getFileFromZip(final InputStream zipFileStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);

        // getNextEntry advances to the first entry, so callers receive a stream already positioned
        // at that entry's data.
        if (zis.getNextEntry() != null) {
            return zis;
        }
        return null;
    }
    public static boolean isMapCacheExisting(Tourset tourset) {
        String filePath = getToursetMapCacheFolderPath(tourset);
        File f = new File(filePath);
        // A cache counts as existing only when its folder holds at least one entry.
        return f.exists() && f.listFiles()!=null && f.listFiles().length > 0;
    }
    public static double getToursetMapCacheSize(Tourset tourset){
        double sizeOfCache=0.0;
        if (isMapCacheExisting(tourset)){
            String filePath = getToursetMapCacheFolderPath(tourset);
            // Converts bytes to megabytes by dividing twice by 1024, e.g. 3145728 bytes gives 3072
            // KB and then 3.0 MB.
            sizeOfCache = folderSize(new File(filePath));
            //  convert To megabyte
            double kb = sizeOfCache / 1024;
            sizeOfCache= kb / 1024;

        }
        return sizeOfCache;
    }
    /**
     * Once a file fails to delete, result stays false and later files are not attempted, because
     * delete is only called while result is true. The folder is then kept.
     */
    public static boolean deleteMapCacheFolder(Tourset tourset) {
        String filePath = getToursetMapCacheFolderPath(tourset);
        File f = new File(filePath);
        if (f.exists()) {
            boolean result = true;
            if (f.isDirectory() && f.listFiles() != null) {
                for (File file : f.listFiles()) {
                    if (result && file.delete()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
            return result && f.delete();
        } else {
            return true;
        }
    }
    /**
     * Empties the cache folder but keeps the folder itself. A missing folder counts as success.
     */
    public static boolean deleteMapCache(Tourset tourset) {
        String filePath = getToursetMapCacheFolderPath(tourset);
        File f = new File(filePath);
        boolean            result = true;

        if (f.exists()) {
            if (f.isDirectory() && f.listFiles() != null) {
                for (File file : f.listFiles()) {
                    if (result && file.delete()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }
    /**
     * Removes the maps folder and the mapcache folder but leaves map_vector untouched.
     */
    public static boolean deleteRasterMapAndCacheFolders(Tourset tourset) {
        boolean result;
        String filePath = getToursetMapFolderPath(tourset);
        String filePathCache = getToursetMapCacheFolderPath(tourset);

        File f = new File(filePath);
        File c = new File(filePathCache);

        if (f.exists()) {
            boolean filesDeleted = true;
            if (f.isDirectory() && f.listFiles() != null) {
                for (File file : f.listFiles()) {
                    if (filesDeleted && file.delete()) {
                        filesDeleted = true;
                    } else {
                        filesDeleted = false;
                    }
                }
            }
            if (filesDeleted && f.delete()) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }

        if (c.exists()) {
            if (c.isDirectory() && c.listFiles() != null) {
                for (File file : c.listFiles()) {
                    // Cache files are only deleted while result is still true, so a failed raster
                    // removal leaves the cache untouched.
                    if (result && file.delete()) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }

            if (result && c.delete()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
    /**
     * list() returns null for a missing path or a non-folder, in which case nothing happens and no
     * exception is thrown. Otherwise deletion stops at the first failure, leaving the rest in
     * place.
     */
    public static void deleteAllFolderContentsAndFolder(File directory) throws IOException {
        String[] children = directory.list();
        if (children != null) {
            for (String child : children) {
                File file = new File(directory.getPath(), child);
                if (file.isDirectory()) {
                    deleteAllFolderContentsAndFolder(file);
                } else {
                    deleteFile(file);
                }
            }
            deleteFile(directory);
        }
    }
    /**
     * Renames the file to its path followed by the current time in milliseconds, then deletes the
     * renamed file. Failure of either the rename or the delete raises an IOException.
     */
    private static void deleteFile (File file) throws IOException{
        Long timestamp = new Date().getTime();
        File toBeDeleted = new File(file.getAbsolutePath() + timestamp);
        if (file.renameTo(toBeDeleted) && toBeDeleted.delete()) {
            //deleted
        } else {
            throw new IOException("Could not delete file: " + file.getName());
        }
    }

    /**
     * Only for external toursets: if "<external storage>/<package name>/toursets/<id>" exists, it
     * is copied to the current external root and then deleted. Returns true only when both steps
     * succeed, and false when there is nothing to move, no writable card, or an IOException.
     */
    public static boolean  updateFolderPath(Tourset tourset) {
        if (tourset == null) {
            return false;
        }
        if (tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE) {
            String oldPath =   Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + ADACToursetsApplication.getAppContext().getPackageName() + "/" + TOURSETS_FOLDER
                    + String.valueOf(tourset.getId());
            if (oldPath != null) {
                File oldPathFolder = new File(oldPath);
                if (oldPathFolder.exists()) {
                    String newPath = getExternalRootToursetPath(ADACToursetsApplication.getAppContext(), tourset);
                    if (newPath != null) {
                        try {
                            // The old folder is removed only after the copy finishes, so a failed
                            // copy leaves the source intact.
                            copyRecursivly(oldPathFolder, new File(newPath));
                            deleteAllFolderContentsAndFolder(oldPathFolder);
                            return true;
                        } catch (IOException e) {

                            return false;
                        }
                    }
                }
            }
        }
        return false;


    }

    public static String readFile(Context context) {
        String ret = null;
        try {
            // Reads "demoInfo" in the internal toursets folder line by line, re-adding the
            // platform line separator after each line. Returns null if the file is missing or
            // unreadable.
            InputStream inputStream = new FileInputStream(new File(demoToursetPath+"demoInfo"));

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ( (receiveString = bufferedReader.readLine()) != null ) {
                stringBuilder.append(receiveString + System.getProperty("line.separator"));
            }

            inputStream.close();
            ret = stringBuilder.toString();
            bufferedReader.close();
        }
        catch (IOException e) {
        }

        return ret;
    }
    /**
     * Appends data plus a line separator to "demoInfo", creating it if needed. Returns false on
     * any IOException. mkdir creates only the last folder level.
     */
    public static boolean saveToFile(String data) {
        try {
        File mydir = new File(demoToursetPath);
            mydir.mkdir();
            File file = new File(demoToursetPath+"demoInfo");
            if (!file.exists())
            file.createNewFile();
            try (OutputStream outputStream = new FileOutputStream(file,true)) {
                outputStream.write((data+System.getProperty("line.separator")).getBytes());
            }
        }
        catch (IOException e) {
            return false;
        }
        return true;
    }
}
