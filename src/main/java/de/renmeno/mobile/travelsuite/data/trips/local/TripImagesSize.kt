/*
 * Sums the image sizes; an empty list gives zero.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

class TripImagesSize : Function1<List<Long>, Long> {
    override fun invoke(imagesSizesList: List<Long>): Long {
        return imagesSizesList.sum()
    }
}
