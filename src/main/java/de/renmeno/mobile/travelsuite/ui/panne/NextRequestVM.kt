/*
 * Stateless single item whose class selects the NextRequestVH factory.
 */
package de.renmeno.mobile.travelsuite.ui.panne

object NextRequestVM
