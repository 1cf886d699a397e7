package de.renmeno.mobile.travelsuite.ui.changelog.main;

/**
 * Type of the generated component used to inject {@link ChangelogActivity}.
 */
public interface ChangelogComponent {
}
