package app.modules.mobile.core.consent.model

/** A service of the app that the user accepts or declines in the consent screen. */
interface ConsentService
