package de.renmeno.mobile.travelsuite.ui.explore.survey

import android.view.View
import app.diff.BindingViewHolder
import app.ui.binding.ActionCardBinding
import app.util.hide
import app.util.show
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.tourset.R

/**
 * Shows a [SurveyBannerItem] as an action card: title, description and duration, the primary
 * button opens the survey ([onBannerClicked]), the secondary one removes the card
 * ([onRemoveBannerClicked]).
 */
class SurveyBannerVH(
    binding: ActionCardBinding,
    private val onBannerClicked: (SurveyDetail) -> Unit,
    private val onRemoveBannerClicked: () -> Unit
) : BindingViewHolder(binding) {

    override fun bind(item: Any?) {
        val survey = (item as SurveyBannerItem).data
        with(binding as ActionCardBinding) {
            textTitle.text = survey.title
            textBody.setTextOrHide(survey.description)
            textFooter.setTextOrHide(survey.duration)
            buttonPrimary.text = survey.linkText ?: root.context.getString(R.string.survey_button_accept)
            buttonSecondary.setText(R.string.survey_card_button_noThanks)
            buttonPrimary.setOnClickListener { onBannerClicked(survey) }
            buttonSecondary.setOnClickListener { onCancelClick(this@SurveyBannerVH, it) }
        }
    }

    private fun android.widget.TextView.setTextOrHide(value: String?) {
        text = value
        if (value.isNullOrEmpty()) hide() else show()
    }

    companion object {
        /** The card's close button: the survey is not wanted here. */
        @JvmStatic
        fun onCancelClick(holder: SurveyBannerVH, view: View) {
            holder.onRemoveBannerClicked()
        }
    }
}
