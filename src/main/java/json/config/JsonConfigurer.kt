/*
 * Sets the c property of each f_2 builder it is invoked on to true.
 */
package json.config

import json.f_2

object JsonConfigurer: (f_2) -> Unit {
    override fun invoke(builder: f_2) {
        builder.c = true
    }
}
