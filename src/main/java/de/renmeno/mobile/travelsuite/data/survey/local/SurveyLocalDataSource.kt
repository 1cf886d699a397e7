/*
 * Persists survey display state in SharedPreferences: a launch counter, the last seen survey ID
 * and flags allowing the popup and the card. getSurveyState resets both flags when a different ID
 * arrives, then picks popup, card or hide; the disable methods clear flags so later calls fall
 * back from popup to card to hide.
 */
package de.renmeno.mobile.travelsuite.data.survey.local

import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyVisibilityState

class SurveyLocalDataSource(private val sharedPrefs: SharedPreferences) {

    fun countAppLaunch() {
        val e = sharedPrefs.edit()
        // Read-then-write increment; a missing count starts at 0, so the first call stores 1.
        val currentStartCount = sharedPrefs.getInt(KEY_SURVEY_START_COUNT, 0)
        e.putInt(KEY_SURVEY_START_COUNT, currentStartCount + 1)
        e.apply()
    }

    /**
     * Returns the visibility state of the survey; all flags are reset
     * when a new survey ID arrives.
     */
    fun getSurveyState(currentSurveyId: Int): SurveyVisibilityState {
        // A missing or -1 stored ID reads as null, which never equals an Int, so the very first
        // call also resets.
        if (existingSurveyId != currentSurveyId) {
            // we have a new startup and/or new surveyID
            resetForNewSurvey(currentSurveyId)
        }

        // Popup wins over card. Example: with both flags true and a launch count of 2 the result
        // is PopUp; at count 1 it is Card.
        return if (canShowPopup) {
            SurveyVisibilityState.PopUp
        } else if (canShowCard) {
            SurveyVisibilityState.Card
        } else {
            SurveyVisibilityState.Hide
        }
    }

    /**
     * Disable both popup and card
     */
    fun disableSurveyCard() {
        val e = sharedPrefs.edit()
        e.putBoolean(KEY_SURVEY_CARD_SHOULD_SHOW, false)
        e.putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, false)
        // commit writes synchronously, so the cleared flags are stored before this returns.
        e.commit()
    }

    /**
     * Disable only popup
     */
    fun disableSurveyPopup() {
        val e = sharedPrefs.edit()
        e.putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, false)
        e.commit()
    }

    private fun resetForNewSurvey(newSurveyId: Int) {
        // apply updates the in-memory preferences at once, so the reads that follow in
        // getSurveyState already see the reset flags.
        sharedPrefs.edit()
            .putInt(KEY_CURRENT_SURVEY_ID, newSurveyId)
            .putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, true)
            .putBoolean(KEY_SURVEY_CARD_SHOULD_SHOW, true)
            .apply()
    }

    private val existingSurveyId: Int?
        get() {
            val currentSurveyId = sharedPrefs.getInt(KEY_CURRENT_SURVEY_ID, -1)
            return if (currentSurveyId == -1) {
                null
            } else {
                currentSurveyId
            }
        }

    /**
     * A count of 0 or 1 both count as the first launch.
     */
    private val isItFirstAppLaunch
        get() = sharedPrefs.getInt(KEY_SURVEY_START_COUNT, 0) <= 1

    // No popup on the first app launch.
    private val canShowPopup: Boolean
        get() = sharedPrefs.getBoolean(KEY_SURVEY_POPUP_CAN_SHOW, true) && !isItFirstAppLaunch

    /**
     * Card is the fallback when the popup may not be shown.
     */
    private val canShowCard: Boolean
        get() = sharedPrefs.getBoolean(KEY_SURVEY_CARD_SHOULD_SHOW, true)

    companion object {
        private const val KEY_CURRENT_SURVEY_ID = "KEY_CURRENT_SURVEY_ID"
        private const val KEY_SURVEY_START_COUNT = "KEY_SURVEY_START_COUNT"
        private const val KEY_SURVEY_CARD_SHOULD_SHOW = "KEY_SURVEY_CARD_SHOULD_SHOW"
        private const val KEY_SURVEY_POPUP_CAN_SHOW = "KEY_SURVEY_POPUP_CAN_SHOW"
    }

}
