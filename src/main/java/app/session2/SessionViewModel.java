package app.session2;

import androidx.lifecycle.i1_2;

/**
 * Adds no members of its own; all behaviour comes from its parent.
 */
public final class SessionViewModel extends i1_2 {

}
