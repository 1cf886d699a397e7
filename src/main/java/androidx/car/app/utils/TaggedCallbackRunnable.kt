/*
 * Runs one of several deferred actions chosen by an integer tag, with first, second and third cast
 * to whatever that branch needs. The branches report a remote call's outcome to an
 * IOnDoneCallback, start an emoji font load on a given executor, and finish fragment transition
 * and animation work. Others forward to UI helpers for the gallery, map, message and decoration
 * classes, or deliver an HTTP response or error to a response callback. No state is kept between
 * runs, because every input travels in the three fields. A field of the wrong type therefore
 * surfaces as a ClassCastException only when run() executes.
 */
package androidx.car.app.utils

import android.graphics.Rect
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.car.app.IOnDoneCallback
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.o_2
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
import androidx.fragment.app.SpecialEffectsController.Operation
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo
import androidx.fragment.app.DefaultSpecialEffectsController.SpecialEffectsInfo
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.recyclerview.widget.RecyclerView
import bundler.WrapException
import calls.CallbackForwarder
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivity
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.AbstractPoiListMapActivity
import de.renmeno.mobile.travelsuite.ui.shared.dialog.CustomMessage
import de.renmeno.mobile.travelsuite.ui.user.LoginHintSpaceDecoration
import emoji.FontLoaderConfig
import fontload.FontLoaders
import fontload.LoaderCallback
import http.HttpResponse
import http.PendingCall
import http.ResponseCallback
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import errorlist.ErrorListItem
import remoteutil.MathUtil

/**
 * The tag selects the task. Tags without their own branch, including 5, take the final
 * failure-forwarding branch.
 */
class TaggedCallbackRunnable(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
): Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val callback = first as IOnDoneCallback
                val what = second as String
                val call = third as d_2
                try {
                    // The call's result is wrapped and sent through a tag 0 TaggedTask. If wrapping fails
                    // there, a failure response goes to the same callback.
                    val result = call.a()
                    val description = what + " onSuccess"
                    val task = TaggedTask(0, callback, result, what)
                    try {
                        MathUtil.dispatchRemoteCall(description, task)
                    } catch (ignored: RemoteException) {
                    }
                } catch (ex: RuntimeException) {
                    // A runtime failure is reported to the callback first and then rethrown,
                    // wrapped in a new RuntimeException, so the caller of run() still sees it. A
                    // WrapException below is only reported.
                    MathUtil.sendFailureResponse(callback, what, ex)

                    throw RuntimeException(ex)
                } catch (ex: WrapException) {
                    MathUtil.sendFailureResponse(callback, what, ex)
                }
            }
            1 -> {
                val config = first as FontLoaderConfig
                val loaderCallback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor

                try {
                    // A null loader becomes an exception that the catch below handles, so onFailed
                    // receives it like any other load error.
                    val loader: FontRequestEmojiCompatConfig? = FontLoaders.create(config.context)
                    if (loader == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataRepoLoader = loader.a as FontRequestMetadataLoader
                    // The executor is assigned while holding that object's monitor, and before the
                    // load call on the next line.
                    synchronized(metadataRepoLoader.d) { metadataRepoLoader.f = executor }
                    loader.a.a(o_2(loaderCallback, executor))
                } catch (t: Throwable) {
                    // Any Throwable from the lines above ends here, so a failed start both informs
                    // the callback and leaves the executor shut down.
                    loaderCallback.onFailed(t)
                    executor.shutdown()
                }
            }
            2 -> {
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second as Operation
                val controller = third as DefaultSpecialEffectsController
                // The membership check makes a repeated run for an already removed operation do
                // nothing, so the static call happens once per removal.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    DefaultSpecialEffectsController.i(operation)
                }
            }
            3 -> {
                val impl = first as FragmentTransitionImpl
                val view = second as View?
                val lastInEpicenterRect = third as Rect

                // Only the view, which may be null, and the rect are passed on.
                FragmentTransitionImpl.g(view, lastInEpicenterRect)
            }
            4 -> {
                val controller: SpecialEffectsController = first as DefaultSpecialEffectsController
                val view = second as View?
                val animationInfo: SpecialEffectsInfo = third as AnimationInfo
                // The view transition is ended on controller.a before a() is called on the
                // animation info, in that order.
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            6 -> {
                val mediaItem = second as MediaItem
                val transitionNames = third as GalleryTransitionNames

                GalleryListActivity.openItem(first as GalleryListActivity, mediaItem, transitionNames)
            }
            7 -> {
                val onItems = second as Function1<Any?, Unit>
                val items = third as List<Any?>

                AdacMapView.updateItems(first as AdacMapView, onItems, items)
            }
            8 -> {
                val errorListItem = second as ErrorListItem
                val onDone = third as Function0<Unit>

                AbstractPoiListMapActivity.showErrorItem(first as AbstractPoiListMapActivity, errorListItem, onDone)
            }
            9 -> {
                val parent = second as ViewGroup
                val view = third as View

                CustomMessage.attach(first as CustomMessage, parent, view)
            }
            10 -> {
                val parent = first as RecyclerView
                val child = second as View

                // Unlike tags 6 to 9, the RecyclerView comes from first and the decoration
                // receiver from third.
                LoginHintSpaceDecoration.applySpacing(parent, child, third as LoginHintSpaceDecoration)
            }
            11 -> {
                val forwarder = first as CallbackForwarder
                val callback = second as ResponseCallback
                val response = third as HttpResponse
                val call = forwarder.call as PendingCall
                // A response that arrives for a canceled call is turned into a failure carrying an
                // IOException with the message Canceled, so onResponse is only reached for calls
                // not canceled.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            else -> {
                // Here third must hold a Throwable. Any other value fails the cast before the
                // callback is reached.
                val forwarder = first as CallbackForwarder
                val callback = second as ResponseCallback
                val error = third as Throwable
                callback.onFailure(forwarder.call as PendingCall, error)
            }
        }
    }
}
