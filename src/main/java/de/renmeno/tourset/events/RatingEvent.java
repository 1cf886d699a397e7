/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package de.renmeno.tourset.events;

public class RatingEvent {

}
