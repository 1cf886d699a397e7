/*
 * Link row data: string and drawable resource ids, both zero by default.
 */
package de.renmeno.mobile.travelsuite.ui.panne

data class LinkVM(var title: Int = 0,
                  var iconRes: Int = 0)
