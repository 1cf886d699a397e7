/*
 * Collects lambdas for the parts of a DeleteAccountConfig; sanitized runs each lambda on a fresh
 * nested DSL object and uses that object's sanitized result.
 */
package de.renmeno.mobile.logincomponent.data.model

class DeleteAccountConfigDSL {
    var icon: DisplayableIconDSL.() -> Unit = {}
    var headline: DisplayableTextDSL.() -> Unit = {}
    var body: DisplayableTextDSL.() -> Unit = {}
    var confirmButton: DisplayableTextDSL.() -> Unit = {}
    var cancelButton: DisplayableTextDSL.() -> Unit = {}
    var displayMode: DeleteAccountConfig.DisplayMode = DeleteAccountConfig.DisplayMode.FullScreen

    /**
     * Computed on every read, so each access reruns all five lambdas and returns a new config, and
     * a lambda left as the empty default keeps that part at its DSL defaults.
     */
    val sanitized: DeleteAccountConfig
        get() = DeleteAccountConfig(
            icon = DisplayableIconDSL().apply(this.icon).sanitized,
            headline = DisplayableTextDSL().apply(this.headline).sanitized,
            body = DisplayableTextDSL().apply(this.body).sanitized,
            confirmButton = DisplayableTextDSL().apply(this.confirmButton).sanitized,
            cancelButton = DisplayableTextDSL().apply(this.cancelButton).sanitized,
            displayMode = displayMode,
        )
}
