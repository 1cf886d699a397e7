package de.renmeno.mobile.push

import com.google.firebase.messaging.FirebaseMessagingService

import logging.Logger as ViewUtils

class AdacFirebasePushInstanceId : FirebaseMessagingService() {

    /**
     * New tokens are only logged here; this method neither stores nor uploads them.
     */
    override fun onNewToken(token: String) {
        ViewUtils.log(this, "FIREBASE_TOKEN: $token")
    }
}
