/*
 * Converts Mobilitybox ticket models into the Couchbase models stored locally, with one extension
 * function per model. The ticket converter calls the area, product and details converters, and the
 * area and details converters call their nested ones. Timestamps given as text become Instants,
 * and nested JSON objects are kept as their string form.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxOrderedProduct
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketArea
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketAreaProperties
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketDetails
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketMetaDetails
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxOrderedProduct
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicket
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketArea
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketAreaProperties
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketDetails
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseMobilityBoxTicketMetaDetails
import org.threeten.bp.Instant

/**
 * Instant.parse accepts only ISO-8601 instant text and throws otherwise. requireNotNull throws
 * IllegalArgumentException when area, product or ticket is null, so such a ticket cannot be
 * converted. createdAt passes through epoch milliseconds, so it keeps millisecond precision and
 * stays null when absent.
 */
fun MobilityboxTicket.toCouchbaseModel() = CouchbaseMobilityBoxTicket(
    ticketId = id,
    couponId = coupon_id,
    couponReactivationKey = coupon_reactivation_key,
    environment = environment,
    validFrom = Instant.parse(valid_from)!!,
    validUntil = Instant.parse(valid_until)!!,
    createdAtApi = Instant.parse(ticket_created_at)!!,
    soldAt = Instant.parse(sold_at)!!,
    createdAtSdk = createdAt?.toInstant()?.toEpochMilli()?.let { Instant.ofEpochMilli(it) },
    wasReactivated = wasReactivated,
    ticketArea = requireNotNull(area?.toCouchbaseModel()),
    orderedProduct = requireNotNull(product?.toCouchbaseModel()),
    ticketDetails = requireNotNull(ticket?.toCouchbaseModel()),
)

fun MobilityboxTicketArea.toCouchbaseModel() = CouchbaseMobilityBoxTicketArea(
    ticketAreaId = id,
    ticketAreaProperties = properties.toCouchbaseModel()
)

/**
 * The geojson object is stored through toString, or as null when it is missing.
 */
fun MobilityboxTicketAreaProperties.toCouchbaseModel() = CouchbaseMobilityBoxTicketAreaProperties(
    cityName = city_name,
    localZoneName = local_zone_name,
    geoJson = geojson?.toString()
)

/**
 * Each field is copied as is; is_subscription is read by calling it.
 */
fun MobilityboxOrderedProduct.toCouchbaseModel() = CouchbaseMobilityBoxOrderedProduct(
    productId = id,
    areaId = area_id,
    localTicketName = local_ticket_name,
    localValidityDescription = local_validity_description,
    ticketType = ticket_type,
    customerType = customer_type,
    priceInCents = price_in_cents,
    currency = currency,
    durationDefinition = duration_definition,
    validityInMinutes = validity_in_minutes,
    durationInMinutes = duration_in_minutes,
    isSubscription = is_subscription()
)

/**
 * Ticket properties are kept as their toString text, while meta stays null when absent.
 */
fun MobilityboxTicketDetails.toCouchbaseModel() = CouchbaseMobilityBoxTicketDetails(
    meta = meta?.toCouchbaseModel(),
    propertiesJson = properties.toString(),
)

fun MobilityboxTicketMetaDetails.toCouchbaseModel() = CouchbaseMobilityBoxTicketMetaDetails(
    version = version,
    template = template,
    requiresEngine = requires_engine
)
