/*
 * Keeps static, process-wide Paint, RectF and Path instances, including lane and extra pairs, for
 * lane arrow drawing. Since these objects are shared and mutable, each drawing pass must set the
 * values it depends on.
 */
package app.navigation.instruction;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class LaneArrowDrawScratch
{
	public static final Paint paint = new Paint();
	/**
	 * Begins as a 30 by 30 box at the origin.
	 */
	public static final RectF iconBounds = new RectF(0, 0, 30, 30);
	public static final RectF leftBounds = new RectF();
	public static final RectF rightBounds = new RectF();
	public static final RectF topBounds = new RectF();
	public static final RectF bottomBounds = new RectF();
	public static final Path arrowPath = new Path();
	public static final RectF centerBounds = new RectF();
	public static final Path turnPath = new Path();
	public static final RectF laneBounds = new RectF();
	public static final Path lanePath = new Path();
	public static final RectF extraBounds = new RectF();
	public static final Path extraPath = new Path();
}
