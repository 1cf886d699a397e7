package de.renmeno.tourset.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The uri under which the camera wrote a photo file: the app's file provider from Android N on,
 * a file uri before, as the camera intent was given.
 */
public class PhotoProvider {

    public static Uri getPhotoUri(File photo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = ADACToursetsApplication.getAppContext();
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
        }
        return Uri.fromFile(photo);
    }
}
