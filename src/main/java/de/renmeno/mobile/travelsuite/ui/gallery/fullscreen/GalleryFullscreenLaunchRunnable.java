/*
 * Captures an activity, a gallery item, a media item and a result launcher at construction, so
 * that run can start the fullscreen gallery later with exactly those values. The id chosen at
 * construction decides which of two GalleryFullscreenActivity companion methods performs the
 * launch.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem;
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem;
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity;

// Runs one of the two GalleryFullscreenActivity launch helpers, selected by id.
public final class GalleryFullscreenLaunchRunnable implements Runnable {
    /**
     * Never changes after construction, so one instance always runs the same launch method.
     */
    public final int id;
    public final TripsAppBaseActivity activity;
    public final GalleryItem galleryItem;
    public final MediaItem mediaItem;
    /**
     * Passed to the launch method unchanged on each run.
     */
    public final androidx.activity.result.ActivityResultLauncher activityResultLauncher;

    public GalleryFullscreenLaunchRunnable(TripsAppBaseActivity tripsAppBaseActivity, GalleryItem galleryItem, MediaItem mediaItem, androidx.activity.result.ActivityResultLauncher activityResultLauncher, int i) {
        this.id = i;
        this.activity = tripsAppBaseActivity;
        this.galleryItem = galleryItem;
        this.mediaItem = mediaItem;
        this.activityResultLauncher = activityResultLauncher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        GalleryItem galleryItem = this.galleryItem;
        TripsAppBaseActivity tripsAppBaseActivity = this.activity;
        androidx.activity.result.ActivityResultLauncher activityResultLauncher = this.activityResultLauncher;
        MediaItem mediaItem = this.mediaItem;
        // An id of 0 calls launchWithoutTransitionDeferred; any other value, such as 1, reaches
        // the default branch and calls launchWithoutTransition. Both branches receive the same
        // four captured arguments.
        switch (i) {
            case 0:
                GalleryFullscreenActivity.Companion.launchWithoutTransitionDeferred(tripsAppBaseActivity, galleryItem, mediaItem, activityResultLauncher);
                return;
            default:
                GalleryFullscreenActivity.Companion.launchWithoutTransition(tripsAppBaseActivity, galleryItem, mediaItem, activityResultLauncher);
                return;
        }
    }
}
