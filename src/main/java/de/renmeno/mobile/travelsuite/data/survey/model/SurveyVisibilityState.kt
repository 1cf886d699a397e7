package de.renmeno.mobile.travelsuite.data.survey.model

/**
 * getSurveyState picks the first allowed value: PopUp, then Card, then Hide.
 */
enum class SurveyVisibilityState {
    /**
     * The survey is shown as a popup.
     */
    PopUp,

    /**
     * The survey is shown as a card.
     */
    Card,

    /**
     * No survey element is shown.
     */
    Hide,
}
