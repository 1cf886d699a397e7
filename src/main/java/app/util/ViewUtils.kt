
package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DLSequence
import java.util.Enumeration
import org.bouncycastle.asn1.ASN1Sequence
import app.diff.ItemDiffCallback
import app.resources6.R
import app.listing.ListItem
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import app.base.BaseActivity
import app.security.bindSingle
import app.security.getWindowInsets
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.GeocodingResponse
import java.util.Locale
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Registers nothing when activity is null. Otherwise the view's top margin becomes the window's
 * top inset once the activity knows it, so the view clears the status bar.
 */
fun View.observeOnView(activity: BaseActivity?) {
    activity?.let {
        activity.bindSingle(activity.getWindowInsets(), { top -> ViewHelpers.updateMargins(this, top = top) })
    }
}

/**
 * As [observeOnView], for a group: its top padding becomes the window's top inset.
 */
fun ViewGroup.observeOnGroup(activity: BaseActivity?) {
    activity?.let {
        activity.bindSingle(activity.getWindowInsets(), { top -> ViewHelpers.setPaddingTop(this, top) })
    }
}

/**
 * Adds [sec] seconds to [calendar] and formats the result.
 */
fun formatTime(calendar: Calendar, sec: Double, hourFormat: Int, limiter: Boolean): String {
    // This changes the caller's calendar. Seconds are truncated toward zero, so 90.9 adds 90 and
    // -1.5 adds -1.
    calendar.add(Calendar.SECOND, sec.toInt())
    // Style 0 is 12-hour time (3:07 pm), 1 is 24-hour time (15:07), any other follows the
    // device setting that limiter carries (true for 24-hour time).
    val twentyFourHours = hourFormat == 1 || (hourFormat != 0 && limiter)
    return if (twentyFourHours) String.format(Locale.getDefault(), "%tk:%tM", calendar, calendar)
    else String.format(Locale.getDefault(), "%tl:%tM %tp", calendar, calendar, calendar)
}

/**
 * Parses a DER-encoded X.509 public key (SubjectPublicKeyInfo) from the given bytes.
 *
 * @param bytes The DER-encoded X.509 public key (SubjectPublicKeyInfo)
 * @return The parsed public key
 */
fun parsePublicKey(bytes: ByteArray): PublicKey {
    // The first element of a SubjectPublicKeyInfo is the AlgorithmIdentifier sequence, and its
    // first element is the algorithm OID.
    val seq = (ASN1Sequence.getInstance(bytes)
        .getObjects().nextElement() as DLSequence)
    val algOid = ((seq.getObjects() as Enumeration)
        .nextElement() as ASN1ObjectIdentifier)

    // Only the two matched OIDs are accepted; any other throws before a KeyFactory is requested.
    val algName = when (algOid) {
        PKCSObjectIdentifiers.rsaEncryption -> "RSA"
        X9ObjectIdentifiers.id_ecPublicKey -> "EC"
        else -> throw IllegalArgumentException("Unsupported key type $algOid")
    }

    val keyFactory = KeyFactory.getInstance(algName)
    // The whole encoded input is passed, not just the key bits, because X509EncodedKeySpec expects
    // the full SubjectPublicKeyInfo.
    val keySpec = X509EncodedKeySpec(bytes)

    return keyFactory.generatePublic(keySpec)
}

/**
 * Asks the geocoding service at url for the query, without full geometries and with no proximity.
 *
 * @param service The geocoding client to use for the request
 */
fun geocode(
    service: GeocodingService,
    url: String,
    apiKey: String?,
    query: String?,
    types: String?,
    limit: Int?,
    language: String?,
    preferredContextLanguage: String?
    ): Single<GeocodingResponse> {
    val fullGeometry = false;

    return service.geocode(url, apiKey, query,
        types, limit, fullGeometry,
        language, preferredContextLanguage, null)
}
