/*
 * Declares the common shape of a detailed point-of-interest record and derives view data from it.
 * The first contact's address feeds the address and contact models, image media are filtered and
 * sorted, and metainfo entries become product lines with their categories. Each line's categories
 * come from an untyped data map, which Moshi writes back to JSON and reads again as a typed
 * category list.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact

import localization.localized

import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

abstract class ImxBasePoiDetail {
    @Json(name = "id")
    abstract val guid: String

    @Json(name = "metainfos")
    abstract val metaInfos: List<PoiMetaInfo>?

    private fun getProductLines(): List<ImxProductLine> =
        metaInfos
            ?.mapNotNull { it.productLine?.id }
            ?.mapNotNull { ImxProductLine.fromProductLineId(it) }
            ?: emptyList()

    /**
     * Recomputed on each read. It is null only when media is null. Non-image entries are dropped,
     * and entries with equal sortingValue keep their original order, since sortedBy is stable.
     */
    val sortedMedia: List<PoiMedia>? get() = media
        ?.filter { it.fileType == PoiMedia.FileType.IMAGE }
        ?.sortedBy { it.sortingValue }

    /**
     * run executes even when contact1 or its address is null. In that case it still returns an
     * address object, with every field null.
     */
    fun getPoiDetailAddress() =
        contact1?.address.run {
            PoiDetailAddress(
                street = this?.street,
                streetNumber = this?.streetNo,
                city = this?.city,
                zipCode = this?.zipCode,
                country = this?.country,
            )
        }

    /**
     * A given overrideHomePageLink wins over the address homepage, which is localized only when no
     * override is passed.
     */
    fun getPoiDetailContact(overrideHomePageLink: String? = null) =
        contact1?.address.run {
            PoiDetailContact(
                this?.email,
                this?.phoneNumber,
                overrideHomePageLink
                    ?: contact1?.address?.homepage?.localized(),
            )
        }

    /**
     * Only the first metainfo whose product line id matches is used. No match, no data, or JSON
     * without categories yields an empty list.
     */
    private fun getCategoriesOfProductLine(
        forProductLine: Int,
        moshi: Moshi,
    ): List<JsonPoiCategory> =
        metaInfos?.find { it.productLine?.id == forProductLine }?.data?.let {
            moshi
                .adapter(Map::class.java)
                .toJson(it)
                ?.let { jsonString ->
                    moshi
                        .adapter(JsonPoiMetaInfoCategories::class.java)
                        .fromJson(jsonString)
                }?.categories
        } ?: emptyList()

    /**
     * Product lines follow the order of metaInfos, minus ids for which fromProductLineId returns
     * null. Each line's categories are then looked up again by its productLineId.
     */
    fun getProductLinesCategoryWrappers(moshi: Moshi): List<ProductLineCategory> =
        getProductLines()
            .map { it.toProductLine() }
            .map { productLine ->
                ProductLineCategory(
                    productLine = productLine,
                    categories = getCategoriesOfProductLine(
                        forProductLine = productLine.productLineId,
                        moshi = moshi,
                    ).map {
                        PoiCategory(categoryId = it.id, name = it.name!!.localized())
                    },
                )
            }

    @Json(name = "media")
    abstract val media: List<PoiMedia>?

    @Json(name = "contact1")
    abstract val contact1: PoiContact?

    abstract val contact2: PoiContact?

    abstract val name: Map<String, String>

    abstract val geoInfo: PoiGeoInfo

    abstract val longDesc: Map<String, String>?

    abstract val permaLink: Map<String, String>?

    abstract val providerClient: ClientInfo?

    abstract val socialMedia: List<SocialMediaInfo>?
}
