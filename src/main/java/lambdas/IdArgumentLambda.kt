package lambdas

import net.norrorel.sdk.CMPConsentTool

/** Asks the consent tool whether the user consented to the vendor [id]. */
class IdArgumentLambda(private val id: Any, private val kind: Int) : (CMPConsentTool) -> Boolean {
    override fun invoke(tool: CMPConsentTool): Boolean = tool.hasVendorConsent(id.toString())
}
