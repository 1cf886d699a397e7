/*
 * Supplies the builder lambdas that fill in a delete-account configuration, with an integer kind
 * choosing what each instance does. Kinds 0 to 3 each set one text resource on a text builder, and
 * any other kind fills the whole config builder. In that config case the headline, body and
 * buttons each get one of the companion's text-kind instances, so each field receives a lambda
 * that sets its own string resource.
 */
package app.ticket.dialog

import app.resources5.StringResources
import de.renmeno.mobile.logincomponent.data.model.DeleteAccountConfig
import de.renmeno.mobile.logincomponent.data.model.DeleteAccountConfigDSL
import de.renmeno.mobile.logincomponent.data.model.DisplayableTextDSL

/**
 * Kinds 0 to 3 cast the argument to DisplayableTextDSL, and every other kind casts it to
 * DeleteAccountConfigDSL, so passing the wrong builder type throws ClassCastException.
 */
internal class DeleteAccountDslInitializer(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(dsl: Any?) {
        when(kind) {
            0 -> (dsl as DisplayableTextDSL).textRes =
                StringResources.login_account_delete_confirmation_title
            1 -> (dsl as DisplayableTextDSL).textRes =
                StringResources.login_account_delete_confirmation_body
            2 -> (dsl as DisplayableTextDSL).textRes =
                StringResources.login_account_delete_confirmation_button_cancel
            3 -> (dsl as DisplayableTextDSL).textRes =
                StringResources.login_account_delete_confirmation_button_delete
            else -> (dsl as DeleteAccountConfigDSL).run {
                headline = DeleteAccountDslInitializer.HEADLINE
                body = DeleteAccountDslInitializer.BODY
                cancelButton = DeleteAccountDslInitializer.CANCEL_BUTTON
                confirmButton = DeleteAccountDslInitializer.CONFIRM_BUTTON
                displayMode =
                    DeleteAccountConfig.DisplayMode.FullScreen
            }
        }
    }

    companion object {
        private val HEADLINE = DeleteAccountDslInitializer(0)
        private val BODY = DeleteAccountDslInitializer(1)
        private val CANCEL_BUTTON = DeleteAccountDslInitializer(2)
        private val CONFIRM_BUTTON = DeleteAccountDslInitializer(3)
        val DEFAULT_CONFIG = DeleteAccountDslInitializer(4)
    }
}
