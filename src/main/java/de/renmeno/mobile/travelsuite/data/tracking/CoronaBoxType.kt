/*
 * States of the corona box; each analyticsLabel equals the constant's name and is the label of
 * explore_coronabox events.
 */
package de.renmeno.mobile.travelsuite.data.tracking

enum class CoronaBoxType(val analyticsLabel: String) {
    OFF("OFF"),
    LOCATION("LOCATION"),
    DESTINATION("DESTINATION");
}
