/*
 * Lists twelve travel motive categories, each tying together a name string, a description string,
 * an image drawable and a URL parameter value. The companion's fromString turns a two-character
 * code such as "b2" back into its constant and ignores case.
 */
package de.renmeno.mobile.travelsuite.data.profiling.model

import app.resources3.DrawableIds
import app.resources3.StringIds

/**
 * The three Int fields hold resource ids from StringIds and DrawableIds, which are turned into
 * text and images wherever a category is shown; urlParam is a fixed string for each constant.
 */
enum class ProfilingCategory(
    val categoryNameRes: Int,
    val descriptionRes: Int,
    val imageDrawableId: Int,
    val urlParam: String
) {
    /**
     * Each constant is named by a group letter and a number, and its urlParam ends with that same
     * code in lower case.
     */
    A1(
        StringIds.category_name_nature, StringIds.category_description_nature,
        DrawableIds.category_a1_natur, "imxNSg_motive_a1"
    ),
    A2(
        StringIds.category_name_leisure, StringIds.category_description_leisure,
        DrawableIds.category_a2_genuss, "imxNSg_motive_a2"
    ),
    A3(
        StringIds.category_name_sun, StringIds.category_description_sun,
        DrawableIds.category_a3_sonne_waerme, "imxNSg_motive_a3"
    ),
    A4(
        StringIds.category_name_relax, StringIds.category_description_relax,
        DrawableIds.category_a4_faulenzen_zeithaben, "imxNSg_motive_a4"
    ),
    B1(
        StringIds.category_name_countryside, StringIds.category_description_countryside,
        DrawableIds.category_b1_land_leute, "imxNSg_motive_b1"
    ),
    B2(
        StringIds.category_name_culture, StringIds.category_description_culture,
        DrawableIds.category_b2_kultur, "imxNSg_motive_b2"
    ),
    C1(
        StringIds.category_name_sport, StringIds.category_description_sport,
        DrawableIds.category_c1_sport, "imxNSg_motive_c1"
    ),
    C2(
        StringIds.category_name_health, StringIds.category_description_health,
        DrawableIds.category_c2_gesundheit, "imxNSg_motive_c2"
    ),
    D1(
        StringIds.category_name_fun, StringIds.category_description_fun,
        DrawableIds.category_d1_spass, "imxNSg_motive_d1"
    ),
    D2(
        StringIds.category_name_discover, StringIds.category_description_discover,
        DrawableIds.category_d2_entdecken_risiko, "imxNSg_motive_d2"
    ),
    E1(
        StringIds.category_name_time_for_two, StringIds.category_description_time_for_two,
        DrawableIds.category_e1_zeitzu_zweit, "imxNSg_motive_e1"
    ),
    E2(
        StringIds.category_name_family, StringIds.category_description_family,
        DrawableIds.category_e2_familie, "imxNSg_motive_e2"
    );

    companion object {
        /**
         * Upper-cases the input before matching, so "a1" and "A1" both give A1. Any other text
         * gives null instead of throwing, as valueOf would.
         */
        fun fromString(categoryName: String): ProfilingCategory? {
            return when (categoryName.uppercase()) {
                "A1" -> A1
                "A2" -> A2
                "A3" -> A3
                "A4" -> A4
                "B1" -> B1
                "B2" -> B2
                "C1" -> C1
                "C2" -> C2
                "D1" -> D1
                "D2" -> D2
                "E1" -> E1
                "E2" -> E2
                else -> null
            }
        }
    }
}
