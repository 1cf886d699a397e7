package de.renmeno.mobile.logincomponent.ui.conf

/**
 * The sign-in's authorization user agent as the B2C config names it ("authorization_user_agent");
 * PRIVATE is the one chosen when the user does not want to stay signed in.
 */
enum class UserAgent(val id: String) {
    DEFAULT("DEFAULT"),
    BROWSER("BROWSER"),
    WEBVIEW("WEBVIEW"),
    PRIVATE("PRIVATE");

    companion object {
        val allValues: List<String> = values().map { it.id }
    }
}
