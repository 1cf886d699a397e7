/*
 * Empty interface; the terms-change activity casts its component to it.
 */
package de.renmeno.mobile.travelsuite.ui.toc;

public interface TocComponent {
}
