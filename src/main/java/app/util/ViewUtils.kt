
package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.datepicker.j_2
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import eh.GlobalLayoutCallback
import eh.ViewObserver
import eh.ViewObservers
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DLSequence
import java.util.Enumeration as y_2
import org.bouncycastle.asn1.ASN1Sequence as z_2
import app.diff.ItemDiffCallback
import app.route.DirectionsRoute
import app.route.RouteLeg
import app.route.RouteStep
import app.resources6.R
import app.listing.ListItem
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers as e_2
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers as f_2
import vb.CalendarValidator
import app.base.BaseActivity
import appbar.TaggedDelegate
import app.security.AppUtils
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Registers nothing when activity is null.
 */
fun View.observeOnView(activity: BaseActivity?) {
    activity?.let {
        AppUtils.observe(activity, AppUtils.ownerOf(activity), ViewObserver(this, 0), ViewObservers.forView, 24)
    }
}

fun ViewGroup.observeOnGroup(activity: BaseActivity?) {
    activity?.let {
        AppUtils.observe(activity, AppUtils.ownerOf(activity), ViewObserver(this, 1), ViewObservers.forViewGroup, 24)
    }
}

/**
 Derives key material labelled "key expansion" from the handshake state

 @param size Bytes to be generated
 @return The derived bytes
 */
fun jj.d_2.deriveKeyExpansion(size: Int): ByteArray {
    // Throws ClassCastException unless d is both an so.k0_2 and an so.b_2.
    val primitive = ((d as so.k0_2) as so.b_2).c()

    return primitive.o.c(
        "key expansion",
        ByteArrays.concat(primitive.s, primitive.r),
        primitive.f,
        size).e()
}

fun decodeRoutePolyline(route: DirectionsRoute, legIndex: Int, stepIndex: Int): List<Point>? {
    // Check that the route has legs and that the step index is in range
    val leg: RouteLeg?
    val steps: List<RouteStep>
    // Returns null when there are no legs, the chosen leg has no steps, stepIndex is outside 0
    // until steps.size, or the step has no geometry.
    if (route.legs.isNullOrEmpty()) {
        return null
    }
    else {
        leg = route.legs!![legIndex]
        if (leg.steps.isNullOrEmpty()) {
            return null
        }
        else {
            steps = leg.steps!!
            if ((stepIndex < 0) || (stepIndex > (steps.size-1))) {
                return null
            }
        }
    }

    // Decode polyline for valid range
    return steps[stepIndex]?.geometry?.let { PolylineUtils.decode(it, 6) }
}

/**
 * Adds [sec] seconds to [calendar] and formats the result.
 */
fun formatTime(calendar: Calendar, sec: Double, hourFormat: Int, limiter: Boolean): String {
    // This changes the caller's calendar. Seconds are truncated toward zero, so 90.9 adds 90 and
    // -1.5 adds -1.
    calendar.add(Calendar.SECOND, sec.toInt())
    val dateValidator = CalendarValidator(limiter)
    val formatter = j_2(18, null)
    formatter.d = dateValidator
    val delegate = TaggedDelegate(28, 0)
    delegate.delegate = formatter
    return delegate.format(hourFormat, calendar)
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
    val seq = (z_2.getInstance(bytes)
        .getObjects().nextElement() as DLSequence)
    val algOid = ((seq.getObjects() as y_2)
        .nextElement() as ASN1ObjectIdentifier)

    // Only the two matched OIDs are accepted; any other throws before a KeyFactory is requested.
    val algName = when (algOid) {
        e_2.rsaEncryption -> "RSA"
        f_2.id_ecPublicKey -> "EC"
        else -> throw IllegalArgumentException("Unsupported key type $algOid")
    }

    val keyFactory = KeyFactory.getInstance(algName)
    // The whole encoded input is passed, not just the key bits, because X509EncodedKeySpec expects
    // the full SubjectPublicKeyInfo.
    val keySpec = X509EncodedKeySpec(bytes)

    return keyFactory.generatePublic(keySpec)
}

/**
 * Builds a forward (non-reverse) geocoding request.
 *
 * @param service The geocoding client to use for the request
 */
fun geocode(
    service: GeocodingService,
    street: String?,
    houseNumber: String?,
    zipCode: String?,
    city: String?,
    timeout: Int?,
    requestGeometryJson: String?,
    dataset: String?
    ): Single<*> {
    // Fixed to false, so this call always asks for forward geocoding.
    val reversedGeocode = false;

    return service.geocode(street, houseNumber, zipCode,
        city, timeout, reversedGeocode,
        requestGeometryJson, dataset, null)
}
