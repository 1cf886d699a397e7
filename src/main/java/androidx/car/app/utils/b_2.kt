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
 * The tag c selects the task. Tags without their own branch, including 5, take the final
 * failure-forwarding branch.
 */
class b_2(
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val k: Any?
): Runnable {
    override fun run() {
        when (c) {
            0 -> {
                val callback = d as IOnDoneCallback
                val what = e as String
                val call = k as d_2
                try {
                    // The call's result is wrapped and sent through a tag 0 a_2. If wrapping fails
                    // there, a failure response goes to the same callback.
                    val result = call.a()
                    val description = what + " onSuccess"
                    val task = a_2(0, callback, result, what)
                    try {
                        // A RemoteException from the dispatch is ignored, and no failure is sent
                        // for it.
                        MathUtil.dispatchRemoteCall(description, task)
                    } catch (ignored: RemoteException) {
                    }
                } catch (ex: RuntimeException) {
                    // The failure is reported first, and then the error is rethrown so the running
                    // thread still sees it.
                    MathUtil.sendFailureResponse(callback, what, ex)

                    throw RuntimeException(ex)
                } catch (ex: WrapException) {
                    MathUtil.sendFailureResponse(callback, what, ex)
                }
            }
            1 -> {
                val config = d as FontLoaderConfig
                val loaderCallback = e as LoaderCallback
                val executor = k as ThreadPoolExecutor

                try {
                    val loader: FontRequestEmojiCompatConfig? = FontLoaders.create(config.context)
                    // A missing provider is routed into the catch below, which reports it through
                    // onFailed.
                    if (loader == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataRepoLoader = loader.a as FontRequestMetadataLoader
                    // The executor is assigned under the loader's lock on d.
                    synchronized(metadataRepoLoader.d) { metadataRepoLoader.f = executor }
                    loader.a.a(o_2(loaderCallback, executor))
                } catch (t: Throwable) {
                    loaderCallback.onFailed(t)
                    // On any failure the executor is shut down, since nothing else will run on it.
                    executor.shutdown()
                }
            }
            2 -> {
                val awaitingContainerChanges = d as MutableList<Any?>
                val operation = e as Operation
                val controller = k as DefaultSpecialEffectsController
                // The operation runs only if it is still pending. Removing it first means it runs
                // at most once.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    DefaultSpecialEffectsController.i(operation)
                }
            }
            3 -> {
                val impl = d as FragmentTransitionImpl
                val view = e as View?
                val lastInEpicenterRect = k as Rect

                FragmentTransitionImpl.g(view, lastInEpicenterRect)
            }
            4 -> {
                val controller: SpecialEffectsController = d as DefaultSpecialEffectsController
                val view = e as View?
                val animationInfo: SpecialEffectsInfo = k as AnimationInfo
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            6 -> {
                val mediaItem = e as MediaItem
                val transitionNames = k as GalleryTransitionNames

                GalleryListActivity.openItem(d as GalleryListActivity, mediaItem, transitionNames)
            }
            7 -> {
                val onItems = e as Function1<Any?, Unit>
                val items = k as List<Any?>

                AdacMapView.updateItems(d as AdacMapView, onItems, items)
            }
            8 -> {
                val errorListItem = e as ErrorListItem
                val onDone = k as Function0<Unit>

                AbstractPoiListMapActivity.showErrorItem(d as AbstractPoiListMapActivity, errorListItem, onDone)
            }
            9 -> {
                val parent = e as ViewGroup
                val view = k as View

                CustomMessage.attach(d as CustomMessage, parent, view)
            }
            10 -> {
                val parent = d as RecyclerView
                val child = e as View

                LoginHintSpaceDecoration.applySpacing(parent, child, k as LoginHintSpaceDecoration)
            }
            11 -> {
                val forwarder = d as CallbackForwarder
                val callback = e as ResponseCallback
                val response = k as HttpResponse
                val call = forwarder.call as PendingCall
                // A call cancelled by now is reported as a failure with "Canceled" even though a
                // response exists.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            else -> {
                val forwarder = d as CallbackForwarder
                val callback = e as ResponseCallback
                val error = k as Throwable
                callback.onFailure(forwarder.call as PendingCall, error)
            }
        }
    }
}
