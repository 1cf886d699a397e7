/*
 * Binds an onboarding card by loading the asset named in the item's imageName into the card's
 * image view; the weighting map is not used here.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.cards

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.extensions.loadAsset

class OnboardingCardVH(
    val parent: ViewGroup
) : TypedViewHolder<OnboardingCardItem>(de.renmeno.tourset.R.layout.element_on_boarding_card, parent) {

  override fun bind(dataItem: OnboardingCardItem) {
    itemView.findViewById<AppCompatImageView>(R.id.uiCardImage)
        .loadAsset(dataItem.imageName)
  }
}
