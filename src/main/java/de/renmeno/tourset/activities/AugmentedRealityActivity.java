/*
 * Shows a tourset's POIs as AR markers over a plain drawing view. onCreate reads the POI list and
 * the tourset from the intent and builds the data view. Each rotation-sensor event turns the
 * shared AR context and asks for a redraw, and each location update asks for a redraw too. Sensor
 * and location updates run only between onResume and onPause. Taps reach the data view as click
 * events, each followed by a redraw.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.augmentedreality.AugmentedRealityContext;
import de.renmeno.tourset.augmentedreality.AugmentedRealityDataView;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;

import org.mixare.lib.gui.PaintScreen;
import org.mixare.lib.render.Matrix;

import java.util.ArrayList;

/**
 * The AR view of a tourset's POIs: the markers, the radar and their labels, turned with the
 * device's rotation sensor and placed from the current location; a tap on a marker opens its
 * details. The camera picture behind them is not shown.
 */
public class AugmentedRealityActivity extends AppCompatActivity implements SensorEventListener, CustomLocationListener {

    private ArrayList<Poi> poisList;
    private CustomLocationManager locationManager;
    private SensorManager sensorManager;
    private AugmentedRealityContext augmentedRealityContext;
    private AugmentedRealityDataView dataView;
    private View augmentedView;
    /**
     * Reused for every sensor event; nine entries make getRotationMatrixFromVector fill a 3x3
     * row-major matrix.
     */
    private final float[] rotation = new float[9];
    private final Matrix transform = new Matrix();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serialized extra; without the extra the list is null.
        poisList = (ArrayList<Poi>) getIntent().getSerializableExtra(getString(R.string.extra_poi));
        Tourset tourset = (Tourset) getIntent().getSerializableExtra(getString(R.string.extra_adac_current_tourset));
        locationManager = new CustomLocationManager(this, this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        augmentedRealityContext = new AugmentedRealityContext(this);
        dataView = new AugmentedRealityDataView(augmentedRealityContext, tourset);
        augmentedView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The data view is sized on the first draw, when the view already has its width
                // and height.
                if (!dataView.isInited()) {
                    dataView.init(getWidth(), getHeight());
                }
                dataView.draw(new PaintScreen(canvas));
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dataView.clickEvent(event.getX(), event.getY());
                    invalidate();
                }
                // Returning true for every event keeps the gesture coming to this view, so the
                // ACTION_UP of a tap arrives.
                return true;
            }
        };
        setContentView(augmentedView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        augmentedRealityContext.doResume(this);
        dataView.doStart();
        dataView.clearEvents();
        locationManager.startLocationManager();
        // Without a rotation vector sensor nothing is registered and the markers are never turned.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both feeds stop while paused and start again in onResume.
        sensorManager.unregisterListener(this);
        locationManager.stopAcquiringPosition();
    }

    /**
     * The camera transform takes world coordinates (x east, y up, z south) to the device's
     * (x right, y up, z out of the screen): the transpose of the sensor's device-to-world
     * (east, north, up) rotation, with north = -z and up = y.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // Worked case: lying flat with its top pointing north, the device gives the identity
        // rotation, so the rows become (1,0,0), (0,0,-1) and (0,1,0). Device y then maps to world
        // -z (north), and the screen normal maps to up.
        transform.set(rotation[0], rotation[6], -rotation[3],
                rotation[1], rotation[7], -rotation[4],
                rotation[2], rotation[8], -rotation[5]);
        augmentedRealityContext.updateSmoothRotation(transform);
        augmentedView.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void updateLocation(Location location) {
        // Only a redraw is asked for; the location is not passed on from here.
        augmentedView.invalidate();
    }

    @Override
    public void updateProviderStatus(String provider, int status) {
    }

    /**
     * Hands out the location manager, and below it the POI list, to code that holds this activity.
     */
    public CustomLocationManager getLocationManager() {
        return locationManager;
    }

    public ArrayList<Poi> getPoisList() {
        return poisList;
    }
}
