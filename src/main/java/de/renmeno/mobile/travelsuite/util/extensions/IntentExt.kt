/*
 * Helpers that configure an existing Intent in place for dialing, mail, maps and web pages, plus
 * an availability check and chooser wrapping. Each open function sets the action and data on the
 * receiver and returns nothing, so the caller must still start the intent.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import base.common.data.geo.location.GeoPoint

/**
 * True when at least one activity matches under MATCH_DEFAULT_ONLY, meaning it declares the
 * default category.
 */
fun Intent.applicationsAvailable(context: Context) =
        context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY).size > 0

fun Intent.createChooser(title: String): Intent = Intent.createChooser(this, title)

fun Intent.openDialer(phoneNumber: String) {
    this.action = Intent.ACTION_DIAL
    this.data = Uri.parse(String.format("tel:%s", phoneNumber))
}

fun Intent.openMail(mail: String, subject: String?, body: String?) {
    this.action = Intent.ACTION_SENDTO
    // The address is URI-encoded, and subject and body are appended only when they are non-null.
    val builder = StringBuilder("mailto:" + Uri.encode(mail))
    if (body != null || subject != null) {
        builder.append("?")
    }
    if (subject != null) {
        builder.append("&subject=" + Uri.encode(subject))
    }
    if (body != null) {
        builder.append("&body=" + Uri.encode(body))
    }
    this.data = Uri.parse(builder.toString())
}

fun Intent.openMap(geoPoint: GeoPoint, label: String?) {
    action = Intent.ACTION_VIEW
    // For latitude 52.5, longitude 13.4 and label Hotel, this gives
    // geo:52.5,13.4?q=52.5,13.4(Hotel), with the label URI-encoded.
    var uriString = String.format("geo:%s,%s", geoPoint.latitude, geoPoint.longitude)
    if (label != null) {
        uriString += String.format("?q=%s,%s(%s)", geoPoint.latitude, geoPoint.longitude, Uri.encode(label))
    }
    data = Uri.parse(uriString)
}

fun Intent.openWebsite(url: String) {
    this.action = Intent.ACTION_VIEW
    this.data = Uri.parse(url)
}
