package viewext

import android.app.Activity
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenEnterTransition
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenExitTransition

/** Gives the fullscreen gallery's window its shared element enter and return transitions. */
fun setupWindow(activity: Activity) {
    activity.window.sharedElementEnterTransition = GalleryFullscreenEnterTransition(activity, null)
    activity.window.sharedElementReturnTransition = GalleryFullscreenExitTransition(activity, null)
}
