/*
 * Receives each newly issued Firebase push token and only writes it to the log.
 */
package de.renmeno.mobile.push

import com.google.firebase.messaging.FirebaseMessagingService

import logging.Logger

class AdacFirebasePushInstanceId : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Logger.log(this, "FIREBASE_TOKEN: $token")
    }
}
