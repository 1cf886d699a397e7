/*
 * Activity base that gets an injector from its Application and injects itself before calling
 * super.onCreate. Injected fields are therefore set before the superclass and any subclass code
 * that runs after it.
 */
package app.inject;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.security.AppUtils;
import injection.DispatchingInjector;
import injection.HasInjector;
import injection.Injector;

public abstract class InjectingActivity extends AppCompatActivity implements HasInjector {

	/**
	 * Package-private, so code in app.inject can assign it; androidInjector returns it unchanged.
	 */
	DispatchingInjector androidInjector;

	@Override
	public Injector androidInjector() {
		return androidInjector;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Application app = getApplication();
		// The Application must implement HasInjector; if it does not, onCreate throws a
		// RuntimeException naming both classes.
		if (app instanceof HasInjector) {
			HasInjector hi = (HasInjector) app;
			Injector injector = hi.androidInjector();
			AppUtils.checkNotNullWithMessage(injector,
					"%s.androidInjector() returned null", hi.getClass());
			injector.inject(this);
		} else {
			throw new RuntimeException(String.format("%s does not implement %s",
					app.getClass().getCanonicalName(),
					HasInjector.class.getCanonicalName()));
		}
		super.onCreate(savedInstanceState);
	}
}
