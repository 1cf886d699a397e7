/*
 * Turns each incoming Firebase message into a broadcast inside the app. onCreate must run first to
 * get the LocalBroadcastManager that onMessageReceived uses. The message's intent extras are
 * filtered through extractCorrectDataMap and isCustomDataKey, so only custom String entries go
 * into a Bundle. That Bundle is sent together with the raw RemoteMessage. The companion holds a
 * replaceable token supplier; its default, FcmTokenProvider, returns null instead of throwing when
 * Firebase fails.
 */
package de.renmeno.mobile.push

import android.content.Intent
import android.os.Bundle

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.RemoteMessage

import logging.Logger

class AdacPushService : FirebaseMessagingService() {

    companion object {
        // Supplies the current push token, taken from Firebase by default.
        var tokenProvider: () -> String? = FcmTokenProvider
    }

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager

    val INTENT_PUSH_RECIEVED = "INTENT_PUSH_RECIEVED"
    val EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE"
    val EXTRA_PUSH_NOTIFICATION = "EXTRA_PUSH_NOTIFICATION"

    override fun onCreate() {
        super.onCreate()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
    }


    override fun onMessageReceived(message: RemoteMessage) {
        val bundle = Bundle()
        val data = extractCorrectDataMap(message)

        data?.entries?.forEach { entry -> bundle.putString(entry.key, entry.value) }

        val broadcastIntent = Intent(INTENT_PUSH_RECIEVED)
        broadcastIntent.putExtra(EXTRA_PUSH_MESSAGE, bundle)
        // The whole RemoteMessage is attached as well, so receivers get both the filtered custom
        // data and the original message.
        broadcastIntent.putExtra(EXTRA_PUSH_NOTIFICATION, message)

        localBroadcastManager.sendBroadcast(broadcastIntent)
    }


    /**
     * Keeps only String values under keys that pass isCustomDataKey.
     */
    private fun extractCorrectDataMap(message: RemoteMessage): MutableMap<String, String> {
        val data: MutableMap<String, String> = androidx.collection.ArrayMap<String, String>()
        (message.toIntent().extras ?: Bundle()).apply {
            for (key in keySet()) {
                // Values that are not Strings are dropped, so an Int extra is skipped even under a
                // custom key.
                val value = get(key)
                if (value is String && isCustomDataKey(key)) {
                    data[key] = value
                }
            }
        }
        return data
    }

    /**
     * Excludes the reserved keys: anything that starts with google. or gcm., plus from,
     * message_type and collapse_key. For example, orderId passes and google.sent_time does not.
     */
    private fun isCustomDataKey(key: String) =
        !key.startsWith("google.") &&
                !key.startsWith("gcm.") &&
                key != "from" &&
                key != "message_type" &&
                key != "collapse_key"


    private object FcmTokenProvider : () -> String? {
        /**
         * Any Throwable raised while reading the token is logged and becomes null, so callers of
         * tokenProvider must handle a missing token.
         */
        override fun invoke(): String? = try {
            FirebaseInstanceId.getInstance().token
        } catch (t: Throwable) {
            Logger.logError(AdacPushService.Companion, "Error initializing firebase", t)
            null
        }
    }

}
