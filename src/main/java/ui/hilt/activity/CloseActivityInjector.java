package ui.hilt.activity;

import de.renmeno.mobile.travelsuite.ui.enterpriseUpdate.CloseActivity;

/**
 * The activity component's injector for CloseActivity, which has no injected fields.
 */
public interface CloseActivityInjector {
    void injectCloseActivity(CloseActivity closeActivity);
}
