/* Stand-in for the consentmanager CMP SDK's CMPConsentTool (the vendor SDK and its consent
 * service can't be had): it keeps the config and callbacks it is given; its consent layer is a
 * dialog (a DialogFragment of the activity it is opened over) offering "Accept all" and "Reject
 * all", which set [consentGiven] (the consent callback is told of the saved choice) and close the
 * layer (the close callback is told). As the SDK, it keeps the choice on the device (the app's
 * SharedPreferences "CMPConsentTool"), so it holds across starts: [hasConsent] tells whether the
 * user has chosen (accepted or rejected), [hasVendorConsent] whether they accepted. No consent is
 * given until then. The config (CMPConfig), the error callback and log levels are taken as they
 * come (Any): the app holds them under its own packages. */
package net.norrorel.sdk

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callbacks.ConsentCallback
import callbacks.OfflineError
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback

class CMPConsentTool(
    val context: Context,
    var config: Any,
    private var onCloseCallback: OnCloseCallback?,
    private var onOpenCallback: OnOpenCallback?,
    private var consentCallback: ConsentCallback?,
    private var errorCallback: Any?,
    private var offlineError: OfflineError?,
) {
    private val prefs = context.getSharedPreferences("CMPConsentTool", Context.MODE_PRIVATE)

    var consentGiven: Boolean
        get() = prefs.getBoolean("consentGiven", false)
        set(value) {
            prefs.edit().putBoolean("consentGiven", value).apply()
            consentCallback?.onConsentReceived()
        }

    val cmpService = CmpService()

    fun updateConfig(config: Any) {
        this.config = config
    }

    fun setCallbacks(
        onOpenCallback: OnOpenCallback?,
        onCloseCallback: OnCloseCallback?,
        consentCallback: ConsentCallback?,
        errorCallback: Any?,
        offlineError: OfflineError?,
    ) {
        this.onOpenCallback = onOpenCallback
        this.onCloseCallback = onCloseCallback
        this.consentCallback = consentCallback
        this.errorCallback = errorCallback
        this.offlineError = offlineError
    }

    fun hasConsent(): Boolean = prefs.contains("consentGiven")

    fun hasVendorConsent(vendorId: String): Boolean = consentGiven

    /** Shows the consent layer over the activity [context]; a choice saves the consent, then the layer closes. */
    fun openConsentLayer(context: Context) {
        ConsentLayer().also { it.tool = this }.show((context as FragmentActivity).supportFragmentManager, "consent_layer")
        onOpenCallback?.onWebViewOpened()
    }

    /** The consent layer: the choice between accepting and rejecting all. */
    class ConsentLayer : DialogFragment() {
        var tool: CMPConsentTool? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage("Consent layer")
            .setPositiveButton("Accept all") { _, _ -> tool?.consentGiven = true }
            .setNegativeButton("Reject all") { _, _ -> tool?.consentGiven = false }
            .create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            tool?.onCloseCallback?.onWebViewClosed()
        }
    }

    fun openCmpConsentToolView(context: Context) = openConsentLayer(context)

    fun startFragmentTransaction(activity: FragmentActivity, containerId: Int, layer: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(containerId, layer).commitAllowingStateLoss()
    }

    fun closeFragment(activity: FragmentActivity, layer: Fragment) {
        activity.supportFragmentManager.beginTransaction().remove(layer).commitAllowingStateLoss()
    }

    class CmpService {
        fun log(level: Any, message: String) {
            Log.i("CMPConsentTool", "$level: $message")
        }
    }

    companion object {
        @JvmStatic
        var instance: CMPConsentTool? = null

        /** A link in the consent text: opens [url] in the browser. */
        @JvmStatic
        fun a(context: Context, url: String, view: View) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
