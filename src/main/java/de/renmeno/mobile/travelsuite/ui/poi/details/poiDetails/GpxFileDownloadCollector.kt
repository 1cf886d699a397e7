/*
 * Reacts to GPX file download events on the details screen. While a download runs, it builds a
 * snackbar content view with a tinted download icon and a reason-specific message, finds a host
 * view group at or above the binding's anchor view and shows a short snackbar there. On completion
 * it either starts GPX navigation or shares the file, depending on the download reason. On failure
 * it converts the exception and shows it on the activity. Only the activity reference is held, so
 * one instance handles any number of events in order.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import de.renmeno.mobile.travelsuite.data.gpx.ui.GpxNavigationActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import kotlinx.coroutines.flow.FlowCollector
import snackbar.CustomSnackbar
import snackbar.R
import snackbar.SnackbarContentView
import de.renmeno.mobile.travelsuite.R as TravelSuiteR

class GpxFileDownloadCollector(private val activity: PoiDetailsActivity) : FlowCollector<GpxFileDownloadEvent> {
    override suspend fun emit(downloadEvent: GpxFileDownloadEvent) {
        when (downloadEvent) {
            is GpxFileDownloadEvent.GpxFileDownloading -> {
                val anchorView: View = activity.binding.coordinatorLayout
                // The text comes from the download reason, so routing and sharing downloads can
                // show different in-progress messages.
                val message = anchorView.context.getString(downloadEvent.downloadReason.downloadInProgressMessageResId)
                val iconRes = TravelSuiteR.drawable.ic_file_download_black_secondary
                val iconTintRes = R.color.tint_daynight_icon
                val contentView = SnackbarContentView(anchorView.context, null, 0).apply {
                    val textView = binding.messageText
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(textView.resources, iconRes, textView.context.theme),
                        null,
                        null,
                        null
                    )
                    // The tint is applied only for a nonzero resource id; without it the drawable
                    // is left untinted.
                    if (iconTintRes != 0) {
                        TextViewCompat.setCompoundDrawableTintList(
                            textView,
                            ColorStateList.valueOf(ContextCompat.getColor(textView.context, iconTintRes))
                        )
                    }
                    setMessage(message)
                }

                // Walk up the hierarchy: a CoordinatorLayout or the content frame wins,
                // otherwise the outermost FrameLayout found on the way is used
                var view: View? = anchorView
                var parent: ViewGroup? = null
                // For example, anchor, then FrameLayout A, then the content frame stops at the
                // content frame; anchor, then FrameLayout A, then a LinearLayout with no further
                // FrameLayout ends on A, the last FrameLayout seen.
                while (view != null) {
                    if (view is CoordinatorLayout) {
                        parent = view
                        break
                    }
                    if (view is FrameLayout) {
                        parent = view
                        if (view.id == android.R.id.content) {
                            break
                        }
                    }
                    view = view.parent as? View
                }
                // Throws when neither the anchor nor any ancestor is a CoordinatorLayout or
                // FrameLayout; the exception then leaves emit and ends the collection.
                val group = parent
                    ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

                val snackbar = CustomSnackbar(group.context, group, contentView, contentView)
                (snackbar.view as ViewGroup).apply {
                    clipToOutline = false
                    clipToPadding = false
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(group.context, R.color.elevated_surface))
                }
                snackbar.setDuration(BaseTransientBottomBar.LENGTH_SHORT)
                snackbar.show()
            }
            is GpxFileDownloadEvent.GpxFileDownloadCompleted -> {
                // Only ROUTING and SHARING trigger an action; any other reason is ignored.
                when (downloadEvent.downloadReason) {
                    GpxFileDownloadReason.ROUTING -> GpxNavigationActivity.startGpxNavigation(activity, downloadEvent.uri)
                    // Sharing needs a file path, so a URI without a path is skipped without any
                    // message.
                    GpxFileDownloadReason.SHARING -> downloadEvent.uri.path?.let { IntentActionPresets.shareGpxFile(activity, it) }
                    else -> Unit
                }
            }
            is GpxFileDownloadEvent.GpxFileDownloadFailed -> downloadEvent.exception.toInternalException().show(activity, null)
        }
    }
}
