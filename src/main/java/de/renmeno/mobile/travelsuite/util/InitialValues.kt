/*
 * Builds the seed data the app starts with: two empty bookmark lists and one demo trip. Both
 * values are companion properties with custom getters, so nothing is cached. Every read builds new
 * model objects, calls randomId() again for each list, trip and segment, and takes its dates from
 * LocalDate.now() at that moment. Keep the returned list if ids must stay the same between reads.
 * The class holds no state and has no instance members.
 */
package de.renmeno.mobile.travelsuite.util

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.models.Media
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import org.threeten.bp.LocalDate

/**
 * Provides the initial bookmark lists and the demo trips.
 */
class InitialValues {

    /**
     * Because the values live in the companion object, callers read them as
     * InitialValues.BOOKMARK_LISTS and InitialValues.DEMO_TRIPS without creating an instance.
     */
    companion object {

        /**
         * Yields two lists, one for BookmarkKind.FAVORITES and one for
         * BookmarkKind.PLACES_TO_VISIT. Each has a fresh random id, a plain name string, null as
         * the third constructor argument and an empty bookmarks list. Reading the property twice
         * gives two lists whose ids differ, so ids from one read never match another read.
         */
        val BOOKMARK_LISTS: List<BookmarkModelData>
            get() {
                // The unnamed null compiles only because the arguments before it, id and name, sit
                // in their own positions, which makes null the third parameter. Reordering the
                // named arguments ahead of it would break the call.
                return listOf(
                    BookmarkModelData(
                        id = randomId(),
                        name = "favorites",
                        null,
                        default = BookmarkKind.FAVORITES,
                        bookmarks = listOf()
                    ),
                    BookmarkModelData(
                        id = randomId(),
                        name = "placesToVisit",
                        null,
                        default = BookmarkKind.PLACES_TO_VISIT,
                        bookmarks = listOf()
                    )
                )
            }

        /**
         * Yields one demo trip with the image name "demo_trip_1", car as its only transportation
         * mode, two segments and ten media items. Dates are offsets from the day of the read: if
         * today is day 0, the Florenz segment runs from day 15 to day 22 and Siena from day 22 to
         * day 29. The trip itself spans day 15 to day 29. So the trip range equals the union of
         * its segments, and both segments include day 22, the handover day.
         */
        val DEMO_TRIPS: List<TripModelData>
            get() {
                return listOf(
                    TripModelData(
                        id = randomId(),
                        imageFileName = "demo_trip_1",
                        title = "Demo - Toskana Reise",
                        segments = listOf(
                            TripSegment(
                                id = randomId(),
                                title = "Florenz",
                                country = "Toskana, Italien",
                                callingCode = "IT",
                                fromDate = LocalDate.now().plusDays(15),
                                toDate = LocalDate.now().plusDays(22),
                                coordinates = SerializableLatLon(43.7698711888993, 11.2555756870542),
                                pois = listOf(
                                    BookmarkPoi(
                                        id = "1543",
                                        name = "Ponte Vecchio",
                                        categoryId = 200000002,
                                        coordinates = SerializableLatLon(
                                            43.7680133484129,
                                            11.2531033362684
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Florenz_Ponte_Vecchio_119813257_c_shutterstock.jpg"
                                    ),
                                    BookmarkPoi(
                                        id = "897",
                                        name = "Duomo Santa Maria del Fiore",
                                        categoryId = 200000002,
                                        coordinates = SerializableLatLon(
                                            43.7730917689977,
                                            11.2556394231971
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Florenz_Dom_Santa_Maria_Fiore_119593111_c_Fotolia.jpg"
                                    ),
                                    BookmarkPoi(
                                        id = "14763",
                                        name = "Piazza San Lorenzo",
                                        categoryId = 200000006,
                                        coordinates = SerializableLatLon(
                                            43.7750723660185,
                                            11.2550458709372
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Florenz_Piazza_San_Lorenzo_824173910_iStockphoto.jpg"
                                    ),
                                    BookmarkPoi(
                                        id = "14706",
                                        name = "Giardino di Boboli",
                                        categoryId = 200000003,
                                        coordinates = SerializableLatLon(
                                            43.7655908808192,
                                            11.2502524867776
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Florenz_Boboli_124120993_c_Fotolia.jpg"
                                    ),
                                )
                            ),
                            TripSegment(
                                id = randomId(),
                                title = "Siena",
                                country = "Toskana, Italien",
                                callingCode = "IT",
                                fromDate = LocalDate.now().plusDays(22),
                                toDate = LocalDate.now().plusDays(29),
                                coordinates = SerializableLatLon(43.3185535636727, 11.3316532768374),
                                pois = listOf(
                                    BookmarkPoi(
                                        id = "16978",
                                        name = "Crete",
                                        categoryId = 200000003,
                                        coordinates = SerializableLatLon(
                                            43.2340182572008,
                                            11.5605544136838
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/.jpg"
                                    ),
                                    BookmarkPoi(
                                        id = "20085",
                                        name = "Piazza del Campo",
                                        categoryId = 200000007,
                                        coordinates = SerializableLatLon(
                                            43.31835761897,
                                            11.3318479360826
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Siena_Piazza_del_Campo_07818481_c_F1online.jpg"
                                    ),
                                    BookmarkPoi(
                                        id = "20087",
                                        name = "Palazzo Pubblico",
                                        categoryId = 200000004,
                                        coordinates = SerializableLatLon(
                                            43.3182660163245,
                                            11.3318029700023
                                        ),
                                        type = PoiType.DEFAULT,
                                        imageUri = "https://media.example/data/imxplatformj/images/Siena_Palazzo_Publico_918080882_c_iStock.jpg"
                                    )
                                )
                            )
                        ),
                        media = listOf(
                            Media(
                                title = "Florenz, Piazza della Signoria",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Piazza_Signora_532203591_c_iStockphoto.jpg"
                            ),
                            Media(
                                title = "Florenz, Palazzo Vecchio",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Palazzo_Vecchio_161097321_c_Fotolia.jpg"
                            ),
                            Media(
                                title = "Palazzo Vecchio",
                                source = "https://img.oastatic.com/img/28095074/.jpg",
                                copyright = "via flickr.com"
                            ),
                            Media(
                                title = "Florenz, Orsanmichele",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Orsanmichele_545818651_c_shutterstock.jpg"
                            ),
                            Media(
                                title = "Ponte Vecchio",
                                source = "https://img.oastatic.com/img/28095389/.jpg",
                                copyright = "via Wikimedia Commons"
                            ),
                            Media(
                                title = "Florenz, Ponte Vecchio",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Ponte_Vecchio_119813257_c_shutterstock.jpg"
                            ),
                            Media(
                                title = "Florenz, Palazzo Strozzi",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Palazzo_Strozzi_73629689_c_Fotolia.jpg"
                            ),
                            Media(
                                title = "Florenz, Piazza Santa Trinità",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Piazza_Trinita_598169940_c_iStockphoto.jpg"
                            ),
                            Media(
                                title = "Florenz, Dom",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Duomo_90826879_c_Fotolia.jpg"
                            ),
                            Media(
                                title = "Florenz, Museo dell'Opera del Duomo",
                                source = "https://media.example/data/imxplatformj/images/Florenz_Museo_Opera_Duomo_539598259_c_shutterstock.jpg"
                            )
                        ),
                        fromDate = LocalDate.now().plusDays(15),
                        toDate = LocalDate.now().plusDays(29),
                        transportationModes = setOf(TransportationMode.CAR)
                    )
                )
            }
    }
}
