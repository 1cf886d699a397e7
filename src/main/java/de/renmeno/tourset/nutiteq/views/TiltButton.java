/*
 * Draws a compass-style tilt control for a CustomMapView. init inflates the layout and registers
 * the view as its own click listener. A click either toggles the map between its two tilt extremes
 * or undoes a rotation. notifyTiltButton takes the current rotation angle, turns the needle and
 * records whether the map counts as rotated. setMapView must be called before the first click,
 * because onClick reads mapView without a null check.
 */
package de.renmeno.tourset.nutiteq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.renmeno.tourset.R;
import de.renmeno.tourset.nutiteq.custom.CustomMapView;
import de.renmeno.tourset.nutiteq.custom.CustomMapView.MapMode;
import de.renmeno.tourset.nutiteq.custom.CustomMapView.TiltState;

public class TiltButton extends RelativeLayout implements View.OnClickListener{

	private Button tiltButtonBackground;
	private ImageView tiltButtonNeedle;
	private ImageView tiltButtonOverlay;
	/**
	 * Duration passed to every setTilt and setMapRotation call in this class.
	 */
	private final float ANIMATION_LENGTH = 0.4f;
	
	private CustomMapView mapView;
	
	public TiltButton(Context context){
		super(context);
		init();
	}
	
	public TiltButton(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public TiltButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.tilt_button, this);
		
		tiltButtonBackground = (Button) findViewById(R.id.tilt_map_button);
		tiltButtonNeedle = (ImageView) findViewById(R.id.tilt_map_button_needle);
		tiltButtonOverlay = (ImageView) findViewById(R.id.tilt_map_button_overlay);
		
		this.setOnClickListener(this);		
	}

	public void setMapView(CustomMapView mapView) {
		this.mapView = mapView;		
	}

	@Override
	public void onClick(View v) {
		// A click first switches CENTER_ROTATE to ROTATE_TO_FREE; any other map mode is left as it
		// is.
		if (mapView.getCurrentMapMode() == MapMode.CENTER_ROTATE) {
			mapView.setCurrentMapMode(MapMode.ROTATE_TO_FREE);
		}
		// In NORMAL state the tilt toggles: above 45 it goes to 0, otherwise (45 included) it goes
		// to 90.
		if(mapView.getCurrentTiltState() == TiltState.NORMAL){
			if(mapView.getTilt() > 45){
				mapView.setTilt(0, ANIMATION_LENGTH);				
			}else{
				mapView.setTilt(90, ANIMATION_LENGTH);
			}
		}else if(mapView.getCurrentTiltState() == TiltState.ROTATED){
			mapView.setMapRotation(0, ANIMATION_LENGTH);
			mapView.setTilt(90, ANIMATION_LENGTH);
			mapView.setCurrentTiltState(TiltState.NORMAL);
		}		
	}

	public void notifyTiltButton(float angle) {
		
		tiltButtonNeedle.setRotation(angle);
		
		// Only an angle of exactly 0 counts as NORMAL and shows the overlay; any other value, such
		// as 0.5, marks the map ROTATED and shows the turned needle instead.
		if(angle == 0){
			mapView.setCurrentTiltState(TiltState.NORMAL);
			tiltButtonOverlay.setVisibility(VISIBLE);
			tiltButtonNeedle.setVisibility(GONE);
		}else{
			mapView.setCurrentTiltState(TiltState.ROTATED);
			tiltButtonOverlay.setVisibility(GONE);
			tiltButtonNeedle.setVisibility(VISIBLE);
		}
	}

}
