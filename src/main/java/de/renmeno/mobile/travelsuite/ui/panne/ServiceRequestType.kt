/*
 * Pairs an icon and a text resource with a breakdown request type.
 */
package de.renmeno.mobile.travelsuite.ui.panne

data class ServiceRequestType(
    val iconRes: Int,
    val textRes: Int,
    val type: common.core.breakdown.service.data.ServiceRequestType
)
