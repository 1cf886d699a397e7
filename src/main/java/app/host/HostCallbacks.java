package app.host;

import android.content.Intent;
import android.view.MenuItem;

/**
 * Receives activity events the host forwards to its hosted element; both boolean methods report to
 * the host whether the event was handled.
 */
public interface HostCallbacks {

	/**
	 * Forwarded from the host's onActivityReenter.
	 *
	 * @param requestCode the code passed by the host.
	 * @param data        the data passed by the host.
	 */
	void onActivityReenter(int requestCode, Intent data);

	/**
	 * Called when the host got a back press.
	 *
	 * @return true if the back press has been consumed, false
	 * if not.
	 */
	boolean onBackPressed();

	/**
	 * Forwarded permission request result of the host.
	 *
	 * @param requestCode  the overall request code
	 * @param permissions  the requested permissions.
	 * @param grantResults the grant results
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Called to clear the resources of the hosted element.
	 */
	void clearResources();

	/**
	 * Called when a menu item is clicked.
	 *
	 * @param item the selected menu item.
	 */
	boolean onOptionsItemSelected(MenuItem item);
}
