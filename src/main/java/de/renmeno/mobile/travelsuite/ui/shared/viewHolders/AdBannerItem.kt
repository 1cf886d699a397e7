/*
 * Describes one advertising banner row for a list. It holds nullable text, link and image fields,
 * plus flags that AdBannerVH reads to show the ad label, use the blue subtitle style and show the
 * remove button. Banners are built either from an ArticleDetail through fromArticle or from fixed
 * string and drawable resources through the two factory methods. In list diffing, title alone
 * decides item identity and sameAs decides content equality. All margins are null and dividers
 * start off.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import android.content.Context
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleDetail
import app.diff.ItemDiffCallback
import app.listing.ListItem
import localization.localized
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.util.sameAs

/**
 * When AdBannerVH picks the banner image, imageResId takes precedence over imageUrl; adType stays
 * null unless a factory or fromArticle sets it.
 */
data class AdBannerItem(
    val title: String? = null,
    val longDescription: String? = null,
    val shortDescription: String? = null,
    val subtitle: String? = null,
    val link: String? = null,
    val webViewTitle: String? = null,
    val imageUrl: String? = null,
    val showAdsLabel: Boolean=true,
    val showAdacBlue: Boolean=true,
    val showRemoveButton: Boolean=false,
    val imageResId: Int? = null,
    val adType: AdType? = null,
) : ListItem {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return sameAs(other)
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // Identity rests on title only, so two banners with equal titles count as the same item
        // even when their other fields differ; for a non-banner item the cast gives null.
        return title == (other as? AdBannerItem)?.title
    }

    override fun marginStart(other: ListItem): Int? = null
    override fun marginEnd(other: ListItem): Int? =  null
    /**
     * Mutable and false by default, so a banner row draws no dividers unless a caller sets it.
     */
    override var showDividers: Boolean = false
    override fun marginTop(other: ListItem): Int? =  null
    override fun marginBottom(other: ListItem): Int? =  null

    companion object {

        /**
         * Arguments are passed by position in constructor order, so linkText fills webViewTitle
         * and showAdsLabel drives both the ad label and the blue subtitle style; imageUrl takes
         * only the first media URL and is null when media is null or empty.
         */
        fun fromArticle(
            articleDetail: ArticleDetail,
            showAdsLabel: Boolean,
            adType: AdType
        ): AdBannerItem {
            return AdBannerItem(
                articleDetail.title.localized(),
                articleDetail.longDescription?.localized(),
                articleDetail.shortDescription?.localized(),
                articleDetail.subTitle?.localized(),
                articleDetail.link?.localized(),
                articleDetail.linkText?.localized(),
                articleDetail.media?.firstOrNull()?.url,
                showAdsLabel, showAdsLabel, false, null, adType
            )
        }

        /**
         * The drawable fills the image slot, the ad label is hidden, the subtitle is plain, there
         * is no remove button and adType is null.
         */
        fun getFlightAdInstance(context: Context) = AdBannerItem(
            title = context.getString((StringIds.banner_flight_title)),
            longDescription = context.getString(StringIds.banner_flight_description),
            shortDescription = context.getString(StringIds.banner_flight_subtitle),
            subtitle = context.getString(StringIds.banner_flight_caption),
            link = context.getString(StringIds.banner_flight_url),
            webViewTitle = context.getString(StringIds.banner_flight_webview_title),
            imageUrl = null,
            showAdsLabel = false,
            showAdacBlue = false,
            showRemoveButton = false,
            imageResId = DrawableIds.ad_flight_banner,
            adType = null
        )

        /**
         * Unlike the flight banner, this has no link or web view title, shows the remove button
         * and is tagged AdType.DTicket.
         */
        fun getDTicketAdInstance(context: Context) = AdBannerItem(
            title = context.getString((StringIds.banner_d_ticket_title)),
            longDescription = context.getString(StringIds.banner_d_ticket_description),
            shortDescription = context.getString(StringIds.banner_d_ticket_subtitle),
            subtitle = context.getString(StringIds.banner_d_ticket_caption),
            link = null,
            webViewTitle = null,
            imageUrl = null,
            showAdsLabel = false,
            showAdacBlue = false,
            showRemoveButton = true,
            imageResId = DrawableIds.image_d_ticket_background,
            adType = AdType.DTicket
        )
    }
}
