/*
 * Holds one static set of Paint, RectF and Path objects for drawing arrows. Every user shares the
 * same instances, so each draw has to set the fields it uses rather than rely on what they held
 * before.
 */
package app.navigation.instruction;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class ArrowDrawScratch
{
	public static final Paint paint = new Paint();
	public static final RectF iconBounds = new RectF(0, 0, 30, 30);
	public static final RectF leftBounds = new RectF();
	public static final RectF rightBounds = new RectF();
	public static final RectF topBounds = new RectF();
	public static final RectF bottomBounds = new RectF();
	public static final Path arrowPath = new Path();
	public static final RectF centerBounds = new RectF();
	public static final Path turnPath = new Path();
}
