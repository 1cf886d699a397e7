package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro;

/**
 * Type of the generated component used to inject {@link FeatureIntroFragmentDialog}.
 */
public interface FeatureIntroComponent {
}
