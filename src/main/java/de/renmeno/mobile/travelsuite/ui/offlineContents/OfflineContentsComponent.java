/*
 * Memberless type that OfflineContentsBaseActivity.inject() casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents;

public interface OfflineContentsComponent {
}
