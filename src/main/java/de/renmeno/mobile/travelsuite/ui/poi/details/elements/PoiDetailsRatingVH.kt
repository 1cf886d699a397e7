/*
 * Binds a single user review row: title, star rating, author, elapsed time and an expandable text,
 * plus More/Less controls and an optional options button. The expansion state lives on the bound
 * PoiRatingItem, so a recycled holder restores it on the next bind. The text view reports changes
 * through a callback that writes the state back and switches which control is visible. Both click
 * containers only call triggerExpansion on the text view.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ExpandableTextView
import de.renmeno.mobile.travelsuite.ui.shared.elements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.extensions.humanReadableTimePassed
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

class PoiDetailsRatingVH(
    parent: ViewGroup,
    val onOptionsClick: ((PoiRatingItem) -> Unit)?
) : TypedViewHolder<PoiRatingItem>(de.renmeno.tourset.R.layout.element_poi_details_rating, parent) {

    /**
     * Set at the start of each bind; the state callback writes into it, and that callback is only
     * registered after this assignment.
     */
    lateinit var data: PoiRatingItem

    override fun bind(dataItem: PoiRatingItem) {

        data = dataItem

        itemView.findViewById<AppCompatTextView>(R.id.tvRatingTitle).text = dataItem.title
        itemView.findViewById<AppCompatRatingBar>(R.id.rbRatingStars).rating =
            dataItem.rating.toFloat()
        itemView.findViewById<AppCompatTextView>(R.id.tvRatingAuthor).text = dataItem.user
        itemView.findViewById<AppCompatTextView>(R.id.tvRatingTime).text = dataItem.timestamp.humanReadableTimePassed(context)
        // Registered before the stored state is assigned below, so any callback that assignment
        // fires already updates data and the More/Less controls.
        itemView.findViewById<ExpandableTextView>(R.id.tvRatingText)
            .stateUpdateCallback = { updatedBasedOnTextViewState() }

        itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).state =
            this.data.expansionState

        // Blank or null text hides the view and clears it, so a recycled holder shows no text from
        // an earlier review.
        if (dataItem.text.isNullOrBlank()) {
            itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).makeGone()
            itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).text = ""
        } else {
            itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).makeVisible()
            itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).text = dataItem.text
        }

        itemView.findViewById<View>(R.id.tvMoreClickContainer).setOnClickListener {
            onExpansionButtonClicked()
        }

        itemView.findViewById<View>(R.id.tvLessClickContainer).setOnClickListener {
            onExpansionButtonClicked()
        }

        if (dataItem.showDividers) {
            itemView.findViewById<View>(R.id.divider).makeVisible()
        } else {
            itemView.findViewById<View>(R.id.divider).makeGone()
        }

        // onOptionsClick is fixed per holder, so either every bind sets the listener or none does;
        // each bind replaces it so the click reports the current dataItem.
        onOptionsClick?.also {
            itemView.findViewById<AppCompatImageButton>(R.id.btRatingMore).setOnClickListener {
                onOptionsClick.invoke(dataItem)
            }
        }
    }

    fun onExpansionButtonClicked() {
        itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).triggerExpansion()
    }

    /**
     * Copies the view's state into data and maps it to the controls: COLLAPSED shows More,
     * EXPANDED shows Less, and NOT_EXPANDABLE hides both, each label together with its click
     * container.
     */
    fun updatedBasedOnTextViewState() {
        val state = itemView.findViewById<ExpandableTextView>(R.id.tvRatingText).state
        data.expansionState = state
        when (state) {
            ExpandableViewState.COLLAPSED -> {
                itemView.findViewById<TextView>(R.id.tvMore).makeVisible()
                itemView.findViewById<View>(R.id.tvMoreClickContainer).makeVisible()
                itemView.findViewById<TextView>(R.id.tvLess).makeGone()
                itemView.findViewById<View>(R.id.tvLessClickContainer).makeGone()
            }
            ExpandableViewState.EXPANDED -> {
                itemView.findViewById<TextView>(R.id.tvMore).makeGone()
                itemView.findViewById<View>(R.id.tvMoreClickContainer).makeGone()
                itemView.findViewById<TextView>(R.id.tvLess).makeVisible()
                itemView.findViewById<View>(R.id.tvLessClickContainer).makeVisible()
            }
            ExpandableViewState.NOT_EXPANDABLE -> {
                itemView.findViewById<TextView>(R.id.tvMore).makeGone()
                itemView.findViewById<View>(R.id.tvMoreClickContainer).makeGone()
                itemView.findViewById<TextView>(R.id.tvLess).makeGone()
                itemView.findViewById<View>(R.id.tvLessClickContainer).makeGone()
            }
        }
    }
}
