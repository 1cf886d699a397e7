/*
 * Configures an f_2 builder when invoked as a function; whatever api value is given, d and c are
 * both set to true, so DEFAULT_JSON and LENIENT_JSON apply identical settings.
 */
package app.consent2

import json.f_2

class JsonOptions(private val api: Int) : (f_2) -> Unit {
    override fun invoke(builder: f_2) {
        when(this.api) {
            0 -> {
                builder.d = true
                builder.c = true
            }
            else -> {
                builder.d = true
                builder.c = true
            }
        }
    }


    companion object {
        @JvmField
        val DEFAULT_JSON = JsonOptions(0)
        @JvmField
        val LENIENT_JSON = JsonOptions(1)
    }


}
