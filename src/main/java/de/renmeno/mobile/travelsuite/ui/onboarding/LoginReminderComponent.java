/*
 * Memberless type that LoginReminderBaseActivity.inject() casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

public interface LoginReminderComponent {
}
