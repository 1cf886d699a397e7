/*
 * Decides which data-provider attribution, if any, a POI detail shows. An OfferPoiDetailItem
 * always yields an Offer item, even without a data provider. Otherwise a present dataProvider
 * yields a Wiki item when the detail offers a wiki URL, and an Other item with the provider's own
 * URL when it does not. A DefaultPoiDetailItem without a provider gets a bare Adac item, and any
 * other detail without a provider returns null.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderType
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailDataProviderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi.OfferPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem

class GetDataProviderItemFromPoiDetailUseCase {

    operator fun invoke(
        poiDetail: BasePoiDetailItem
    ): PoiDetailDataProviderItem? {
        val dataProvider = poiDetail.dataProvider

        var dataProviderItem: PoiDetailDataProviderItem? = null

        // The offer check has to come first: an offer that has a data provider still becomes an
        // Offer item, so its provider name is read null-safely.
        if (poiDetail is OfferPoiDetailItem)  {
            dataProviderItem = PoiDetailDataProviderItem(
                providerType = PoiDataProviderType.Offer,
                poiName = poiDetail.name,
                providerName = dataProvider?.name,
                isExpired = poiDetail.isExpired,
                expirationDate = poiDetail.offerEndDate
            )
        } else if (dataProvider != null) {
            // The wiki URL is read once and decides between the Wiki and Other branches; a null
            // name becomes an empty string in both.
            val wikiProviderUrl = poiDetail.wikiProviderUrlIfPossible

            dataProviderItem = when {
                wikiProviderUrl != null ->
                    PoiDetailDataProviderItem(
                        providerType = PoiDataProviderType.Wiki,
                        poiName = poiDetail.name.orEmpty(),
                        providerName = dataProvider.name,
                        providerUrl = wikiProviderUrl,
                        providerLogo = poiDetail.dataProviderLogo
                    )

                else ->
                    PoiDetailDataProviderItem(
                        providerType = PoiDataProviderType.Other,
                        poiName = poiDetail.name.orEmpty(),
                        providerName = dataProvider.name,
                        providerUrl = dataProvider.url,
                        providerLogo = poiDetail.dataProviderLogo
                    )
            }
        } else if (poiDetail is DefaultPoiDetailItem){
            // Only the type and the name are set, so every other field keeps the default that
            // PoiDetailDataProviderItem declares.
            dataProviderItem = PoiDetailDataProviderItem(
                providerType = PoiDataProviderType.Adac,
                poiName = poiDetail.name
            )
        }

        return dataProviderItem
    }
}
