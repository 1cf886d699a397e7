/*
 * A TaskCompletedActivity subclass that adds no behaviour of its own.
 */
package de.renmeno.mobile.travelsuite.ui.shared

class RatingCompletedActivity : TaskCompletedActivity()
