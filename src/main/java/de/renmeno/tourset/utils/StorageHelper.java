package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;

public class StorageHelper {
	private static String TAG = "StorageHelper";
	/**
	 * A float divisor makes the MB result keep its fractional part.
	 */
	private static float FROM_BYTES_TO_MEGABYTES = 1048576;//1024 * 1024

	/**
	 * Methode checks if the package is installed on sd card
	 * @param context
	 * @return boolean if installed on sd card or not
	 */
	 public static boolean isInstalledOnSdCard(Context context) {
		 boolean isOnSd = false;
		 // FLAG_EXTERNAL_STORAGE exists only from API 8 on. Older devices always report false.
		 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1){
			 PackageManager packageManager = context.getPackageManager();
			 try {
				PackageInfo packageInfo;
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				ApplicationInfo ai = packageInfo.applicationInfo;
				if ( (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
					isOnSd = true;
				}
			 }catch (PackageManager.NameNotFoundException e) {
				Log.i(TAG, "Error in StorageHelper.isInstalledOnSdCard - trying to ...?");
				if(e.getMessage() != null) Log.i(TAG, e.getMessage());
				if(e.getCause() != null) Log.i(TAG, e.getCause().toString());
				// A missing package is reported as "not on SD card" instead of throwing.
				isOnSd = false;
			 }
		 }
	    return isOnSd;
 	}
	
	/** 
	 * gets the available disk memory in the internal storage
	 * @return disc memory size in mb
	 */
	@SuppressWarnings("deprecation")
	public static float getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize;    
	    long availableBlocks;    
	    // The long variants avoid int overflow on large volumes and exist only from API 18.
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    	// the deprecated methods shown below are replaced as of android api level 18
	    	blockSize = stat.getBlockSizeLong();    
	    	availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();    
	    	availableBlocks = stat.getAvailableBlocks();
		}
	    // For example 262144 free blocks × 4096 bytes = 1073741824 bytes, which is 1024.0 MB.
	    return (availableBlocks * blockSize) / FROM_BYTES_TO_MEGABYTES; // convert provided byte value into mb value 
	}
	
	/** 
	 * gets the available disk memory in the external storage
	 * @return disc memory size in mb
	 */
	@SuppressWarnings("deprecation")
	public static float getAvailableExternalMemorySize() {
	    // Measures whichever volume getExternalSDPath picks. That may be primary external storage
	    // when no secondary card is found.
	    File path = getExternalSDPath(ADACToursetsApplication.getAppContext());
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize;    
	    long availableBlocks;    
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    	// the deprecated methods shown below are replaced as of android api level 18
	    	blockSize = stat.getBlockSizeLong();    
	    	availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();    
	    	availableBlocks = stat.getAvailableBlocks();
		}
	    return (availableBlocks * blockSize) / FROM_BYTES_TO_MEGABYTES; // convert provided byte value into mb value 
	}


	// ------ helper methods ----------------
	
	// find path of external storage

	private static File getExternalSDPath(Context context){
		// Primary external storage is the fallback when no secondary volume is found.
		File retval = Environment.getExternalStorageDirectory();

		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT){
			// find external path for older devices
			String extStorage = System.getenv("SECONDARY_STORAGE");
			if(extStorage == null || extStorage.length() == 0)
				extStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");

			if (extStorage != null) {
				// The variable may list several paths separated by colons. Only the first is used.
				if (extStorage.contains(":")) extStorage = extStorage.substring(0, extStorage.indexOf(":"));
                retval = new File(extStorage + "/Android/data/de.renmeno.tourset/files");
				if(!retval.exists() || !retval.isDirectory()) retval.mkdirs();
			}
		} else {
			File[] allExternalStorageFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
			// Index 0 is primary storage. A later entry is a secondary volume, and a null entry
			// means that volume is not mounted right now.
			if (allExternalStorageFilesDirs.length > 1 && allExternalStorageFilesDirs[allExternalStorageFilesDirs.length - 1] != null) {
				retval = allExternalStorageFilesDirs[allExternalStorageFilesDirs.length - 1];
			}
		}

		return retval;
	}
}
