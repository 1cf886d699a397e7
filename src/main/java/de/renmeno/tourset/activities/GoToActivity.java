/*
 * Guides the user to one point of interest, switching between a compass fragment and a map
 * fragment on the same screen. The tourset and the target POI arrive as intent extras. A location
 * manager, started in onStart and stopped in onStop, calls updateLocation with each fix. The
 * fragments are set up at once if location is available; otherwise a spinner shows until the first
 * fix. With no location, a dialog appears, and dismissing it finishes the activity.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.GoToCompassFragment;
import de.renmeno.tourset.fragments.GoToMapFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ActivityIndicator;

public class GoToActivity extends ADACActivity implements
		CustomLocationListener {
	/**
	 * Passed to the location manager as the time threshold (5 s) and distance threshold (1 m) for
	 * updates.
	 */
	private final long TIME_TO_UPDATE_POSITIONS_MILLISECONDS = 5000;
	private final long DISTANCE_TO_UPDATE_IN_METERS = 1;

	private Context context;
	private Button mapButton;
	private Button compassButton;
	private View bottomBar;
	private Tourset currentTourset;
	@SuppressWarnings("unused")
	private String trackString;
	private Poi target;
	private CustomLocationManager locationManager;
	private GoToCompassFragment compassFragment;
	private GoToMapFragment mapFragment;
	/**
	 * Guards setFragments so that the fragments are looked up or created once per instance, even
	 * though every updateLocation call runs it.
	 */
	private boolean areFragmentsSet;
	/**
	 * Null until a fragment is shown. It is saved and restored so that a recreated activity
	 * switches back to the map if the map was showing.
	 */
	private DisplayMode displayMode;
	/**
	 * Set when the no-location dialog is shown; updateProviderStatus shows the dialog again only
	 * while this is true.
	 */
	private boolean isNoLocationDialogVisible = false;

	private ActivityIndicator activityIndicator;

	private enum DisplayMode {
		MAP, COMPASS
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_go_to);

		context = this;

		activityIndicator = new ActivityIndicator(context);

		locationManager = new CustomLocationManager(this,
				DISTANCE_TO_UPDATE_IN_METERS,
				TIME_TO_UPDATE_POSITIONS_MILLISECONDS, context);

		Bundle extras = getIntent().getExtras();

		if (getIntent().hasExtra(
				getResources().getString(R.string.extra_adac_current_tourset))) {
			currentTourset = (Tourset) getIntent().getSerializableExtra(
					getResources().getString(
							R.string.extra_adac_current_tourset));
		} else {
			currentTourset = null;
		}

		if (getIntent().hasExtra(getResources().getString(R.string.extra_poi))) {
			// extras is non-null here, because hasExtra just returned true.
			target = (Poi) extras.get(getString(R.string.extra_poi));
		} else {
			target = null;

		}

		mapButton = (Button) findViewById(R.id.goto_map_button);
		compassButton = (Button) findViewById(R.id.goto_compass_button);
		bottomBar = findViewById(R.id.fragment_goto_activity_bottom_bar);

		super.setTitle(target.getName());
		super.hideRightButton();

		// The spinner call is posted to the root view so that it runs after the view is attached.
		if (locationManager.isLocationAvailable()) {
			setFragments();
		} else {
			this.findViewById(R.id.framelayout_go_to_activity_root_layout)
					.post(new Runnable() {
						@Override
						public void run() {
							activityIndicator.show();
						}
					});
		}
		if (!locationManager.isLocationAvailable()) {
			showNoGPSDialog();
		}

	}

	/**
	 * Synchronized because both onCreate and every updateLocation call it. After recreation the
	 * fragment manager may already hold both fragments, which are then reused instead of added
	 * twice. New fragments are added hidden, and the compass is shown as the default.
	 */
	private synchronized void setFragments() {
		if (!areFragmentsSet) {
			compassFragment = (GoToCompassFragment) getSupportFragmentManager()
					.findFragmentById(R.id.frame_layout_goto_activity_compass);
			mapFragment = (GoToMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.frame_layout_goto_activity_map);
			if (compassFragment == null || mapFragment == null) {
				compassFragment = GoToCompassFragment.newInstance(target);
				mapFragment = GoToMapFragment.newInstance(currentTourset, target);
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.frame_layout_goto_activity_map, mapFragment)
						.add(R.id.frame_layout_goto_activity_compass,
								compassFragment).hide(mapFragment)
						.hide(compassFragment).commit();
			}
			showCompassFragment();
			areFragmentsSet = true;
		}
	}

	private void showMapFragment() {
		// The active button gets the dark colour and the other gets the light one;
		// showCompassFragment does the reverse.
		mapButton.setBackgroundColor(getResources().getColor(
				R.color.adac_dark_yellow));
		compassButton.setBackgroundColor(getResources().getColor(
				R.color.adac_yellow));
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		trans.hide(compassFragment);
		trans.show(mapFragment);

		trans.commit();
		displayMode = DisplayMode.MAP;
	}

	private void showCompassFragment() {
		mapButton.setBackgroundColor(getResources().getColor(
				R.color.adac_yellow));
		compassButton.setBackgroundColor(getResources().getColor(
				R.color.adac_dark_yellow));
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		trans.hide(mapFragment);
		trans.show(compassFragment);

		trans.commit();
		displayMode = DisplayMode.COMPASS;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("displayMode", displayMode);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only MAP needs action, because setFragments already shows the compass.
		displayMode = (DisplayMode) savedInstanceState.get("displayMode");

		if (displayMode == DisplayMode.MAP) {
			showMapFragment();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		// Location updates are requested only while the activity is started.
		locationManager.startLocationManager();
		super.onStart();
	}

	@Override
	protected void onStop() {
		locationManager.stopAcquiringPosition();
		// Dismisses the spinner so that it does not outlive the visible activity.
		if (activityIndicator != null && activityIndicator.isShowing()) {
			activityIndicator.dismiss();
		}
		super.onStop();
	}

	@Override
	public void updateLocation(Location currentLocation) {

		// The dismissal is posted to the root view, so it runs on the UI thread.
		this.findViewById(R.id.framelayout_go_to_activity_root_layout).post(
				new Runnable() {
					@Override
					public void run() {
						activityIndicator.dismiss();
					}
				});

		setFragments();

		// Only an attached and visible map fragment receives the new position; the compass
		// fragment gets nothing here.
		if (mapFragment != null && !mapFragment.isDetached()
				&& mapFragment.isVisible()) {
			mapFragment.updateMap(currentLocation);
		}
	}

	@Override
	public void updateProviderStatus(String provider, int status) {
		// The dialog is shown again only if all three hold: the provider reports OUT_OF_SERVICE,
		// neither the network nor the GPS provider is available, and the flag is already set.
		if ((status == LocationProvider.OUT_OF_SERVICE)
				&& !locationManager.areNetworkAndGPSProvidersAvailable()
				&& isNoLocationDialogVisible) {
			showNoGPSDialog();
		}

	}

	public CustomLocationManager getLocationManager() {
		return locationManager;
	}

	public void showNoGPSDialog() {

		BasicDialogFragment alertDialog = BasicDialogFragment.getInstance(
				getString(R.string.no_gps_dialog_title),
				getString(R.string.no_gps_dialog_text),
				getString(R.string.no_gps_dialog_ok));

		alertDialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
			@Override
			public void buttonPositiveClick(DialogInterface dialog) {
				dialog.dismiss();

			}
		});

		// closing the dialog also closes the activity
		alertDialog.setDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				GoToActivity.this.finish();

			}
		});
		isNoLocationDialogVisible = true;

		alertDialog.show(getSupportFragmentManager(), "Tag");

	}

	/*************** user interaction methode ****************/
	public void onMapButtonClicked(View view) {
		showMapFragment();
	}

	public void onCompassButtonClicked(View view) {
		showCompassFragment();
	}

}
