/*
 * Abstract platform Activity base that also carries the HasInjector contract.
 */
package app.dialog;

import android.app.Activity;

import injection.HasInjector;

public abstract class BaseActivity extends Activity implements HasInjector {
}
