/*
 * Reads the CoronaService evaluation JSON into CoronaDetailResponse with Moshi plus
 * RuleTypeAdapter. The tests check that rule-type strings become RuleType values, with
 * unrecognised ones becoming null, that extra keys are skipped, and that missing or null required
 * fields make the read throw JsonDataException.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import corona.info.component.business.data.models.enums.RuleType
import de.renmeno.mobile.coronainfocomponent.business.data.base.RuleTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class CoronaDetailDecodingTest {
    // The evaluation answer of CoronaService, read through the generated adapters Moshi finds by name.
    private val adapter = Moshi.Builder().add(RuleTypeAdapter()).build().adapter(CoronaDetailResponse::class.java)

    /**
     * Builds one regulation object. violated is spliced in raw, so passing "null" yields a JSON
     * null, and the extra key checks that unknown fields are ignored.
     */
    private fun regulation(ruleType: String, violated: String = "true") =
        """{"violated":$violated,"violationLevel":"high","messageViolation":"m","title":"t","ruleType":"$ruleType","extra":1}"""

    @Test
    fun evaluationListsViolatedRegulationsWithTheirRuleTypes() {
        val response = adapter.fromJson(
            """{"evaluationResult":"RED","violatedRegulations":[${regulation("curfewrestriction")},${regulation("Lockdown")}],""" +
                """"violatedReturning":null,"disclaimer":"d"}""",
        )!!

        assertEquals("RED", response.evaluationResult)
        // The lower-case curfewrestriction still maps to CurfewRestriction, while Lockdown yields
        // null rather than an error.
        assertEquals(listOf(RuleType.CurfewRestriction, null), response.violatedRegulations!!.map { it.ruleType })
        // The JSON's violationLevel is read into the level property.
        assertEquals("high", response.violatedRegulations!![0].level)
        assertNull(response.violatedReturning)
        // baseDataSources is absent from the JSON and comes out null.
        assertNull(response.baseDataSources)
    }

    @Test
    fun requiredFieldsMissingOrNullAreRejected() {
        // Without the regulations list and the disclaimer, the read fails.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"evaluationResult":"RED"}""") }
        assertThrows(JsonDataException::class.java) {
            // A null violated inside a regulation is rejected, so that field is required and
            // non-null.
            adapter.fromJson("""{"evaluationResult":"RED","violatedRegulations":[${regulation("ContactRestriction", "null")}],"disclaimer":"d"}""")
        }
    }
}
