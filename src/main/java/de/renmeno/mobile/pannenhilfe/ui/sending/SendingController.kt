package de.renmeno.mobile.pannenhilfe.ui.sending

import android.app.Activity
import android.os.Handler
import android.os.Looper
import de.renmeno.mobile.pannenhilfe.push.PushManager
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import shared.app.feature.breakdown.data.request.ServiceRequestManager

/**
 * Sends a breakdown request from a flow step, showing [dialog] meanwhile, and tells its
 * [SendingListener] how it ended. The step stops [disposable], [handler] and [dialog] when it stops.
 */
class SendingController(
    val activity: Activity,
    val serviceRequestManager: ServiceRequestManager,
    val pushManager: PushManager,
    val listener: SendingListener
) {
    interface SendingListener {
        fun onComplete()
        fun onCanceled()
        fun callHotline()
    }

    var disposable: Disposable = Disposables.disposed()
    val handler = Handler(Looper.getMainLooper())
    val dialog = SendingDialogFragment()
}
