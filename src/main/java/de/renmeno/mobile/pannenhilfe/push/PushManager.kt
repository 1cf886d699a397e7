package de.renmeno.mobile.pannenhilfe.push

/**
 * The breakdown requests' push registration, which the sending controller is given. The push
 * token itself comes from the app's push service (AdacPushService.tokenProvider).
 */
class PushManager
