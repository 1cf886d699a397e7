/*
 * Supplies seed data: one demo trip with two segments of bookmarked points, and a fresh default
 * favourites list. Both are built on demand rather than stored. DEMO_TRIPS is a getter, so each
 * read calls generateId again and dates the trip relative to the current day. The class is
 * abstract and holds everything in its companion, so callers use InitialValues.DEMO_TRIPS and
 * InitialValues.getDefaultFavoriteList() without creating an instance.
 */
package de.renmeno.mobile.travelsuite.util.couchbase

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.mobile.travelsuite.data.trips.models.Media
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import dl.DrawableResolver.generateId
import org.threeten.bp.LocalDate

abstract class InitialValues {


    companion object {

        /**
         * The getter has no backing field, so each access rebuilds the entire object graph. Two
         * reads therefore give trips with different generated ids, and a caller needing a stable
         * trip should keep the list it got.
         */
        val DEMO_TRIPS: List<TripModelData>
            get() {
                // The trip id and both segment ids each come from their own generateId call.
                val id = generateId()
                val tripName = "demo_trip_1"
                val titelReisetext = "Demo - Toskana Reise"
                // The trip starts 15 days after today and ends 29 days after today. Taking day 0
                // as today, the trip runs from day 15 to day 29, and the two segments split it
                // into days 15–22 and 22–29.
                val dateStart = LocalDate.now().plusDays(15)
                val dateEnd = LocalDate.now().plusDays(29)
                val transportMode = TransportationMode.CAR
                val segmentId = generateId()
                val name = "Florenz"
                val country = "Toskana, Italien"
                val countryCode = "IT"
                val segmentStartDate = LocalDate.now().plusDays(15)
                val segmentEndDate = LocalDate.now().plusDays(22)
                // Segment 1's base location, given as latitude then longitude; each point below
                // also carries its own position.
                val basePoint = SerializableLatLon(43.7698711888993, 11.2555756870542)

                // Point ids are fixed strings, so unlike the trip and segment ids they are the
                // same on every read of DEMO_TRIPS.
                val poi1 = BookmarkPoi(
                    id = "1543",
                    title = "Ponte Vecchio",
                    productlineId = 200000002,
                    location = SerializableLatLon(
                        latitude = 43.7680133484129,
                        longitude = 11.2531033362684
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Florenz_Ponte_Vecchio_119813257_c_shutterstock.jpg"
                )

                val poi2 = BookmarkPoi(
                    id = "897",
                    title = "Duomo Santa Maria del Fiore",
                    productlineId = 200000002,
                    location = SerializableLatLon(
                        latitude = 43.7730917689977,
                        longitude = 11.2556394231971
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Florenz_Dom_Santa_Maria_Fiore_119593111_c_Fotolia.jpg"
                )

                val poi3 = BookmarkPoi(
                    id = "14763",
                    title = "Piazza San Lorenzo",
                    productlineId = 200000006,
                    location = SerializableLatLon(
                        latitude = 43.7750723660185,
                        longitude = 11.2550458709372
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Florenz_Piazza_San_Lorenzo_824173910_iStockphoto.jpg"
                )

                val poi4 = BookmarkPoi(
                    id = "14706",
                    title = "Giardino di Boboli",
                    productlineId = 200000003,
                    location = SerializableLatLon(
                        latitude = 43.7655908808192,
                        longitude = 11.2502524867776
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Florenz_Boboli_124120993_c_Fotolia.jpg"
                )




                // List order is kept as the segment's point order.
                val pois = listOf(poi1, poi2, poi3, poi4)


                // Segment 1 starts on the trip's start day and ends on day 22, the day segment 2
                // starts.
                val segment1 = TripSegment(
                    id = segmentId,
                    locationName = name,
                    country = country,
                    countryCode = countryCode,
                    startDate = segmentStartDate,
                    endDate = segmentEndDate,
                    location = basePoint,
                    pois = pois
                )



                // SEGMENT 2
                val segmentId2 = generateId()
                val name2 = "Siena"
                val country2 = "Toskana, Italien"
                val countryCode2 = "IT"
                // Segment 2 begins on the day segment 1 ends and ends on the same day as the trip,
                // so together the two segments cover the trip's whole date range.
                val segmentStartDate2 = LocalDate.now().plusDays(22)
                val segmentEndDate2 = LocalDate.now().plusDays(29)
                val basePoint2 = SerializableLatLon(43.3185535636727, 11.3316532768374)

                // Segment 2's points are built the same way as segment 1's, each with a fixed id,
                // a product line id, a location and an image address.
                val poi1_1 = BookmarkPoi(
                    id = "16978",
                    title = "Crete",
                    productlineId = 200000003,
                    location = SerializableLatLon(
                        latitude = 43.2340182572008,
                        longitude = 11.5605544136838
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/.jpg"
                )
                val poi2_1 = BookmarkPoi(
                    id = "20085",
                    title = "Piazza del Campo",
                    productlineId = 200000007,
                    location = SerializableLatLon(
                        latitude = 43.31835761897,
                        longitude = 11.3318479360826
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Siena_Piazza_del_Campo_07818481_c_F1online.jpg"
                )
                val poi3_1 = BookmarkPoi(
                    id = "20087",
                    title = "Palazzo Pubblico",
                    productlineId = 200000004,
                    location = SerializableLatLon(
                        latitude = 43.3182660163245,
                        longitude = 11.3318029700023
                    ),
                    couchbasePoiType = CouchbasePoiType.DEFAULT,
                    imageUrl = "https://images.example/data/imxplatformj/images/Siena_Palazzo_Publico_918080882_c_iStock.jpg"
                )
                // Three points for segment 2, against four for segment 1.
                val pois1 = listOf(poi1_1, poi2_1, poi3_1)

                val segment2 = TripSegment(
                    id = segmentId2,
                    locationName = name2,
                    country = country2,
                    countryCode = countryCode2,
                    startDate = segmentStartDate2,
                    endDate = segmentEndDate2,
                    location = basePoint2,
                    pois = pois1
                )


                // Segments are listed in date order, and the trip's start and end dates match the
                // first segment's start and the last segment's end.
                val segments = listOf(segment1, segment2)

                // The trip's transportation modes form a set with only CAR in it.
                val transportationSet = setOf(transportMode)


                //mutliple media
                val multipleMedia = listOf(
                    Media(
                        title = "Florenz, Piazza della Signoria",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Piazza_Signora_532203591_c_iStockphoto.jpg"
                    ),
                    Media(
                        title = "Florenz, Palazzo Vecchio",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Palazzo_Vecchio_161097321_c_Fotolia.jpg"
                    ),
                    Media(
                        title = "Palazzo Vecchio",
                        url = "https://img.oastatic.com/img/28095074/.jpg",
                        copyright = "via flickr.com"
                    ),
                    Media(
                        title = "Florenz, Orsanmichele",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Orsanmichele_545818651_c_shutterstock.jpg"
                    ),
                    Media(
                        title = "Ponte Vecchio",
                        url = "https://img.oastatic.com/img/28095389/.jpg",
                        copyright = "via Wikimedia Commons"
                    ),
                    Media(
                        title = "Florenz, Ponte Vecchio",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Ponte_Vecchio_119813257_c_shutterstock.jpg"
                    ),
                    Media(
                        title = "Florenz, Palazzo Strozzi",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Palazzo_Strozzi_73629689_c_Fotolia.jpg"
                    ),
                    Media(
                        title = "Florenz, Piazza Santa Trinit\u00e0",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Piazza_Trinita_598169940_c_iStockphoto.jpg"
                    ),
                    Media(
                        title = "Florenz, Dom",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Duomo_90826879_c_Fotolia.jpg"
                    ),
                    Media(
                        title = "Florenz, Museo dell'Opera del Duomo",
                        url = "https://images.example/data/imxplatformj/images/Florenz_Museo_Opera_Duomo_539598259_c_shutterstock.jpg"
                    )
                )



                // The result is a list with exactly one trip.
                val trips = listOf(
                    TripModelData(
                        docId = id,
                        refId = tripName,
                        tripTitle = titelReisetext,
                        tripSegments = segments,
                        media = multipleMedia,
                        tripEndDate = dateEnd,
                        tripStartDate = dateStart,
                        transportationMode = transportationSet
                    )
                )

                return trips
            }


        /**
         * Each call makes a new favourites list with a generated docId, refId "favorites", kind
         * FAVORITES and no entries. The unnamed null and emptyList() fill the third and fifth
         * constructor parameters by position, so reordering BookmarkListItem's parameters would
         * change what they bind to.
         */
        fun getDefaultFavoriteList(): BookmarkListItem {
            return BookmarkListItem(
                docId = generateId(),
                refId = "favorites",
                null,
                bookmarkKind = BookmarkKind.FAVORITES,
                emptyList()
            )
        }


    }

}
