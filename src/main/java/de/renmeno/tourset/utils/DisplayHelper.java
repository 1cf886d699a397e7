/*
 * Reads display metrics from the application context and reports screen size in pixels. It also
 * scales map marker sizes by a density-dependent multiplier.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayHelper {
    public static final int STATUS_BAR_HEIGHT_DP = 25;

    public static final int TOP_BAR_HEIGHT_DP = 48;
    
    private DisplayHelper() {
	}

	/**
	 * Returns the whole DisplayMetrics of the app's resources, not only the density.
	 * ADACToursetsApplication must already hold a context.
	 */
	public static DisplayMetrics getDisplayDensity() {
		final Context context = ADACToursetsApplication.getAppContext();
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Uses the deprecated Display width and height getters, which report pixels.
	 */
	@SuppressWarnings("deprecation")
	public static Point getDisplaySize(Display display) {
		
		Point outSize;
		
		outSize =  new Point();
		outSize.x = display.getWidth();
		outSize.y = display.getHeight();
		
		return outSize;
	}

	/**
	 * Only exact matches of the low, medium and high density constants shrink the size, by 0.375,
	 * 0.5 and 0.75. Any other density keeps a multiplier of 1: a size of 64 becomes 32 on medium
	 * density but stays 64 on xhdpi.
	 */
	public static float getMapMarkerSize(float size) {
		final int densityDpi = getDisplayDensity().densityDpi;

		float resultingMultiplier = 1f;

		switch (densityDpi) {

		case DisplayMetrics.DENSITY_LOW:
			resultingMultiplier = 0.375F;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			resultingMultiplier = 0.5F;
			break;

		case DisplayMetrics.DENSITY_HIGH:
			resultingMultiplier = 0.75F;
			break;
		default:
			break;			
		}

		
		// Result
		return (size * resultingMultiplier);
	}

}
