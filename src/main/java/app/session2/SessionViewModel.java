package app.session2;

import androidx.lifecycle.ViewModel;

/**
 * Adds no members of its own; all behaviour comes from its parent.
 */
public final class SessionViewModel extends ViewModel {

}
