/*
 * Mutable holder pairing a StateModel with a ProgressService; both fields start out null.
 */
package app.model2;

import app.navigation.progress.ProgressService;

import states.StateModel;

public final class ModelHolder {
    public StateModel state;
    public ProgressService service;
}
