/*
 * Marks tab pages; it adds nothing to the BasePageItem contract.
 */
package de.renmeno.mobile.weathercomponent.ui.details

interface BaseTabItem : BasePageItem
