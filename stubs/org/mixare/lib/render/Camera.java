/* Stand-in for the mixare AR library (org.mixare.lib, not served): a pinhole camera that looks along -z and projects points onto a screen of width x height. */
package org.mixare.lib.render;

public class Camera {
    /** The horizontal view angle, in radians. */
    public static final float DEFAULT_VIEW_ANGLE = (float) Math.toRadians(45);

    public int width;
    public int height;
    public Matrix transform = new Matrix();
    public MixVector lco = new MixVector();
    private float dist;

    public Camera(int width, int height, boolean init) {
        this.width = width;
        this.height = height;
        transform.toIdentity();
        setViewAngle(DEFAULT_VIEW_ANGLE);
    }

    public void setViewAngle(float viewAngle) {
        dist = (width / 2f) / (float) Math.tan(viewAngle / 2);
    }

    /** Screen position of a camera-relative point; z is kept, so z < 0 is in front. */
    public void projectPoint(MixVector point, MixVector projected, float addX, float addY) {
        projected.x = dist * point.x / -point.z + addX + width / 2f;
        projected.y = -dist * point.y / -point.z + addY + height / 2f;
        projected.z = point.z;
    }
}
