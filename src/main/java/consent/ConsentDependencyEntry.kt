package consent

import consent2.ConsentRequirement

/** A part of the app that runs only with the user's consent to [consentRequirement]. */
interface ConsentDependencyEntry {
    val name: String
    val consentRequirement: ConsentRequirement

    fun activate()

    fun deactivate()
}
