package de.renmeno.tourset.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * The survey dialog that the main screen shows when it has one (nothing in the app creates it).
 */
public class SurveyDialogFragment extends DialogFragment {
}
