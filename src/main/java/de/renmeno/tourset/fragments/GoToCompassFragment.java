/*
 * Shows a compass arrow that points toward a point of interest, along with the device heading and
 * the remaining distance. The target Poi comes from the fragment arguments. Accelerometer and
 * magnetic readings are combined into a heading, corrected for screen rotation and averaged over
 * six samples. That heading is then combined with the last location of the hosting GoToActivity to
 * drive the compass view. A background thread checks twice a second whether the heading has
 * settled within 5 degrees of the last drawn value; if so, sampling stops until a larger turn
 * resumes it. Sensors are registered on resume and released on pause, and the thread is stopped
 * and joined in onDestroy.
 */
package de.renmeno.tourset.fragments;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.GoToActivity;
import de.renmeno.tourset.custom.views.ADACCompassView;
import de.renmeno.tourset.models.Poi;

import java.util.ArrayList;
import java.util.List;

public class GoToCompassFragment extends Fragment {

	private static final String POI = "poi";
	private static SensorManager mySensorManager;
	private ADACCompassView viewCompass;
	/**
	 * Written by the sensor callback and read by the movement thread, hence volatile, like
	 * lastDirection and isRunning.
	 */
	private volatile float lastDirection = 0.0f;
	private volatile float azimuth = 0.0f;
	private TextView textViewPoiAddess;
	private Poi target;
	private Sensor mAccelerometer;;
	private Sensor mMagneticField;
	private Location targetLocation;
	private boolean sensorRunning;
	private Location currentLocation;
	/**
	 * Starts as true so the first six samples are always collected.
	 */
	private volatile boolean isRunning = true;
	private Thread threadMovement;
	private volatile boolean shouldThreadContinue = true;
	private ScreenOrientation orientation;

	public enum ScreenOrientation {
		PORTRAIT, LANDSCAPE_RIGHT, LANDSCAPE_LEFT;

		/**
		 * Upside-down portrait (ROTATION_180) counts as portrait. ROTATION_90 maps to
		 * LANDSCAPE_LEFT, which later adds 90 degrees to the heading.
		 */
		public static ScreenOrientation convert(int rotation) {
			switch (rotation) {
			case Surface.ROTATION_180:
			case Surface.ROTATION_0:
				return PORTRAIT;
			case Surface.ROTATION_90:
				return LANDSCAPE_LEFT;
			case Surface.ROTATION_270:
				return LANDSCAPE_RIGHT;
			default:
				return PORTRAIT;
			}
		}
	}

	public final static GoToCompassFragment newInstance(Poi poi) {
		GoToCompassFragment fragment = new GoToCompassFragment();
		Bundle args = new Bundle(1); // Anzahl an Elementen die in das
										// Paket geladen werden können
		args.putSerializable(POI, poi);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_goto_compass, container,
				false);
		viewCompass = (ADACCompassView) view
				.findViewById(R.id.view_fragment_goto_compass);
		textViewPoiAddess = (TextView) view
				.findViewById(R.id.textView_fragment_goto_compass_desc);
		// The target must have been put in the arguments by newInstance. The thread starts before
		// targetLocation exists, but the thread only reads heading values.
		target = (Poi) getArguments().getSerializable(POI);
		startThreadToCheckMovement();
		// Only latitude and longitude are set; the provider string is just a label.
		targetLocation = new Location("reverseGeocode");
		targetLocation.setLatitude(target.getLatitude());
		targetLocation.setLongitude(target.getLongitude());
		textViewPoiAddess.setText(target.getAddressName());
		// On first creation, onActivityCreated has not fetched the sensors yet, so this call only
		// logs; actual registration then happens in onResume.
		registerSensorListener();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mySensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		mAccelerometer = mySensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mMagneticField = mySensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerSensorListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterSensorListener();
	}

	private void registerSensorListener() {
		// sensorRunning prevents a second registration, since both onCreateView and onResume call
		// this.
		if (!(target == null) && !sensorRunning) {
			if (mAccelerometer != null && mMagneticField != null) {
				// Both sensors feed the same listener, which tells them apart by sensor type.
				mySensorManager.registerListener(mySensorEventListener,
						mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
				mySensorManager.registerListener(mySensorEventListener,
						mMagneticField, SensorManager.SENSOR_DELAY_GAME);
				sensorRunning = true;
			} else {
				Log.e("GoToCompassFragment", "No ORIENTATION Sensor");
				sensorRunning = false;
			}
		}
	}

	private void unregisterSensorListener() {
		if (sensorRunning) {
			mySensorManager.unregisterListener(mySensorEventListener);
			sensorRunning = false;
		}
	}

	private SensorEventListener mySensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		// Latest copy of each sensor's values; a heading is computed only after both have arrived.
		private float[] accelerometer_values;
		private float[] magnetic_field_values;
		// A batch of up to six corrected headings, cleared after each evaluation.
		private List<Float> collectedValues = new ArrayList<Float>();
		private float sensorAzimuth;

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (getActivity() == null) {
				return;
			}
			switch (event.sensor.getType()) {

			case Sensor.TYPE_ACCELEROMETER:
				// The values are cloned because the framework may reuse the event's array.
				accelerometer_values = event.values.clone();
				break;

			case Sensor.TYPE_MAGNETIC_FIELD:
				magnetic_field_values = event.values.clone();
				break;

			}
			if (magnetic_field_values != null && accelerometer_values != null) {

				float[] rotate = new float[9];

				// If no matrix can be built from the readings, sensorAzimuth keeps its previous
				// value.
				if (SensorManager.getRotationMatrix(rotate, null,
						accelerometer_values, magnetic_field_values)) {

					float[] orientation = new float[3];
					SensorManager.getOrientation(rotate, orientation);

					// orientation[0] is in radians between -π and π, so the result lies between
					// -180 and 180 degrees.
					sensorAzimuth = (float) Math.toDegrees(orientation[0]);
				}
			}

			Display display = ((WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay();
			orientation = ScreenOrientation.convert(display.getRotation());

			// For example, a sensor heading of 100 in LANDSCAPE_LEFT becomes 190, and in
			// LANDSCAPE_RIGHT becomes 10.
			azimuth = sensorAzimuth;
			switch (orientation) {
			case LANDSCAPE_LEFT:
				azimuth += 90;
				break;
			case LANDSCAPE_RIGHT:
				azimuth -= 90;
				break;
			}

			// bei Drehung um mehr als 5° wieder Messwerte sammeln
			if (((azimuth - lastDirection) > 5 || (azimuth
					- lastDirection) < -5)) {
				isRunning = true;
			}
			/**
			 * Mittelwert über 6 Messungen, um ruhig arbeitende Pfeile zu
			 * erreichen
			 */
			if (isRunning) {
				collectedValues.add(azimuth);
				// For example, 10, 12, 11, 13, 12 and 14 sum to 72 and average to 12.
				if (collectedValues.size() == 6) {
					/** check auf Nulldurchgang, dann wird nicht gemittelt */
					float firstAzimuth = collectedValues.get(0);
					boolean zeroCrossingDetected = false;
					float sum = 0;
					for (float azi : collectedValues) {
						// A sign change between the first sample and any later one means the
						// headings straddle 0 or ±180, where a plain average would point the wrong
						// way, so the whole batch is dropped. A first sample of exactly 0 never
						// triggers this.
						if (firstAzimuth < 0 && azi > 0
								|| firstAzimuth > 0 && azi < 0) {
							zeroCrossingDetected = true;
							break;
						}
						sum += azi;
					}
					if (zeroCrossingDetected) {
						collectedValues.clear();
					} else {
						collectedValues.clear();
						// Dividing by 6 is correct because this branch means the loop summed all
						// six samples without breaking.
						azimuth = sum / 6f;

						// The host must be a GoToActivity. Without a location, nothing is drawn
						// and lastDirection stays unchanged.
						currentLocation = ((GoToActivity) getActivity())
								.getLocationManager().getLastAcquiredLocation();

						if (currentLocation != null) {
							float bearing = currentLocation
									.bearingTo(targetLocation);
							// Arrow angle is heading minus bearing; a heading of 30 and a bearing
							// of 90 give -60.
							// The sensor heading is magnetic and bearingTo is true.
							float declination = new GeomagneticField((float) currentLocation.getLatitude(),
									(float) currentLocation.getLongitude(), (float) currentLocation.getAltitude(),
									System.currentTimeMillis()).getDeclination();
							// For example, an azimuth of 30 with a declination of 2 and a bearing
							// of 90 gives an arrow of -58.
							float arrowDirection = azimuth + declination - bearing;

							viewCompass.setArrowDirection(arrowDirection);
							viewCompass.setCompassDirection(azimuth);
							// Recording the drawn heading lets the thread stop sampling once the
							// device holds steady.
							lastDirection = azimuth;

							// distanceTo returns metres.
							double distance = currentLocation
									.distanceTo(targetLocation);
							viewCompass.setDistance(distance);
						}
					}
				}
			}
		}
	};

	private void startThreadToCheckMovement() {

		threadMovement = new Thread() {
			public void run() {
				// Every 500 ms, isRunning becomes false when the heading is within 5 degrees of
				// the last drawn one; the sensor callback sets it back to true on a larger turn.
				while (shouldThreadContinue) {
					isRunning = (azimuth - lastDirection > 5 || (azimuth
							- lastDirection) < -5);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		threadMovement.start();
	}

	@Override
	public void onDestroy() {
		try {
			// Clearing the flag ends the loop within one sleep, so join waits about half a second
			// at most.
			shouldThreadContinue = false;
			if (threadMovement != null) {
				threadMovement.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (viewCompass != null) {
			// Frees the compass bitmaps; the field is set to null right after.
			viewCompass.recycleBitmaps();
		}
		viewCompass = null;
		super.onDestroy();
	}
}
