package de.renmeno.mobile.travelsuite.ui.explore.survey

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.tourset.R

/**
 * Asks the user to take part in a survey: the survey's title, description and duration, a button
 * that opens it ([onConfirm]) and one that puts it off ([onCancel], also on dismissal).
 */
object SurveyReminderPopup {

    fun show(fragment: Fragment, surveyDetail: SurveyDetail, onConfirm: () -> Unit, onCancel: () -> Unit) {
        val context = fragment.context ?: return
        val message = listOfNotNull(
            surveyDetail.description ?: context.getString(R.string.survey_popup_description),
            surveyDetail.duration
        ).joinToString("\n\n")
        AlertDialog.Builder(context)
            .setTitle(surveyDetail.title)
            .setMessage(message)
            .setPositiveButton(surveyDetail.linkText ?: context.getString(R.string.survey_button_accept)) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.survey_popup_button_later) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
