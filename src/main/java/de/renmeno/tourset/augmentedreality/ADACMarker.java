/*
 * Serves as the base for a point drawn on the augmented-reality camera view. update turns the
 * marker's geographic place into a vector relative to the current GPS fix. calcPaint projects that
 * vector and an up point through a Camera and sets isVisible from the balloon rectangle. The
 * balloon position and size come from the setters and are only read here, so they should be
 * current before calcPaint and before any click or overlap test. Comparable is declared but
 * compareTo is left to concrete subclasses.
 */
package de.renmeno.tourset.augmentedreality;

import android.graphics.Bitmap;
import android.location.Location;

import org.mixare.lib.marker.draw.ParcelableProperty;
import org.mixare.lib.marker.draw.PrimitiveProperty;
import org.mixare.lib.reality.PhysicalPlace;
import org.mixare.lib.render.Camera;
import org.mixare.lib.render.MixVector;

public abstract class ADACMarker implements Comparable<ADACMarker> {
    private float balloonHeight;
    private float balloonWidth;
    private float balloonX;
    private float balloonY;
    /**
     * Screen position of the marker as projected by the last calcPaint.
     */
    public MixVector cMarker = new MixVector();
    private int id;
    protected boolean isVisible;
    /**
     * Position relative to the last GPS fix, written by update and read by cCMarker.
     */
    protected MixVector locationVector = new MixVector();
    protected PhysicalPlace mGeoLoc;
    private MixVector origin = new MixVector(0.0f, 0.0f, 0.0f);
    /**
     * Projection of the point one unit above the marker, which gives its upright direction on
     * screen.
     */
    protected MixVector signMarker = new MixVector();
    private String title;
    /**
     * Unit offset along y that marks "up" in the marker's local space.
     */
    private MixVector upV = new MixVector(0.0f, 1.0f, 0.0f);

    public abstract boolean markerClick(float x, float y);

    public ADACMarker(int id, String title, double latitude, double longitude, double altitude) {
        this.mGeoLoc = new PhysicalPlace(latitude, longitude, altitude);
        this.id = id;
        this.title = title;
    }

    public MixVector getLocationVector() {
        return this.locationVector;
    }

    // Projects the marker position and its up vector onto the camera's screen plane.
    private void cCMarker(MixVector origin, Camera viewerCam, float addX, float addY) {
        // Works on copies so that origin and upV stay unchanged between frames.
        MixVector tmpV = new MixVector(origin);
        MixVector tmpUP = new MixVector(this.upV);
        tmpV.add(this.locationVector);
        tmpUP.add(this.locationVector);
        // Moves the points into camera-relative coordinates before they are rotated by the camera
        // transform.
        tmpV.sub(viewerCam.lco);
        tmpUP.sub(viewerCam.lco);
        tmpV.prod(viewerCam.transform);
        tmpUP.prod(viewerCam.transform);
        MixVector cMarkerTemp = new MixVector();
        // The temporary vector is reused for the second projection only after its first value has
        // been stored in cMarker.
        viewerCam.projectPoint(tmpV, cMarkerTemp, addX, addY);
        this.cMarker.set(cMarkerTemp);
        viewerCam.projectPoint(tmpUP, cMarkerTemp, addX, addY);
        this.signMarker.set(cMarkerTemp);
    }

    private void calcV(Camera cam) {
        this.isVisible = false;
        // A projected z of -1 or above hides the marker whatever its balloon position, and the
        // rectangle test is skipped.
        if (this.cMarker.z < -1.0f && isMarkerInsideTheCamera(cam)) {
            this.isVisible = true;
        }
    }

    private boolean isMarkerInsideTheCamera(Camera cam) {
        float balloonX = getBalloonX();
        float balloonY = getBalloonY();
        // Counts the marker as on screen if any corner or the centre of the balloon falls inside
        // 0..width by 0..height, edges included. For example, on a 480-wide screen a balloon at
        // x=-50 with width 100 has its right corners at x=50, so it is visible. A balloon larger
        // than the screen with all five points outside counts as not visible.
        if (isPointInRect(balloonX, balloonY, 0.0f, 0.0f, cam.width, cam.height) || isPointInRect(getBalloonWidth() + balloonX, balloonY, 0.0f, 0.0f, cam.width, cam.height) || isPointInRect(balloonX, getBalloonHeight() + balloonY, 0.0f, 0.0f, cam.width, cam.height) || isPointInRect(getBalloonWidth() + balloonX, getBalloonHeight() + balloonY, 0.0f, 0.0f, cam.width, cam.height) || isPointInRect((getBalloonWidth() / 2.0f) + balloonX, (getBalloonHeight() / 2.0f) + balloonY, 0.0f, 0.0f, cam.width, cam.height)) {
            return true;
        }
        return false;
    }

    public void update(Location curGPSFix) {
        // An altitude of exactly 0 is taken as unknown and replaced by the fix's altitude before
        // the conversion.
        if (this.mGeoLoc.getAltitude() == 0.0d) {
            this.mGeoLoc.setAltitude((double) curGPSFix.getAltitude());
        }
        PhysicalPlace.convLocToVec(curGPSFix, this.mGeoLoc, this.locationVector);
    }

    public void calcPaint(Camera cam, float addX, float addY) {
        cCMarker(this.origin, cam, addX, addY);
        calcV(cam);
    }

    protected boolean isClickValid(float x, float y) {
        // isActive is always true in this class, so a click inside the balloon counts even when
        // the marker is hidden, unless a subclass overrides isActive.
        if (isActive() || this.isVisible) {
            return isPointOnMarker(x, y);
        }
        return false;
    }

    private boolean isPointOnMarker(float x, float y) {
        return isPointInRect(x, y, this.balloonX, this.balloonY, this.balloonWidth, this.balloonHeight);
    }

    /**
     * Tests the other label's corners and centre against this balloon, so the result is not
     * symmetric. For example, with this balloon 10x10 at (0,0) and the label 100x100 at (-20,-20),
     * none of (-20,-20), (80,-20), (-20,80), (80,80) or (30,30) lies inside, so the result is
     * false; the reverse call returns true.
     */
    public boolean isMarkerOnMarker(ADACMarker label) {
        float tmpX = label.getBalloonX();
        float tmpY = label.getBalloonY();
        if (isPointOnMarker(tmpX, tmpY) || isPointOnMarker(label.getBalloonWidth() + tmpX, tmpY) || isPointOnMarker(tmpX, label.getBalloonHeight() + tmpY) || isPointOnMarker(label.getBalloonWidth() + tmpX, label.getBalloonHeight() + tmpY) || isPointOnMarker((label.getBalloonWidth() / 2.0f) + tmpX, (label.getBalloonHeight() / 2.0f) + tmpY)) {
            return true;
        }
        return false;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getBalloonX() {
        return this.balloonX;
    }

    public void setBalloonX(float balloonX) {
        this.balloonX = balloonX;
    }

    public float getBalloonY() {
        return this.balloonY;
    }

    public void setBalloonY(float balloonY) {
        this.balloonY = balloonY;
    }

    public float getBalloonWidth() {
        return this.balloonWidth;
    }

    public void setBalloonWidth(float balloonWidth) {
        this.balloonWidth = balloonWidth;
    }

    public float getBalloonHeight() {
        return this.balloonHeight;
    }

    public void setBalloonHeight(float balloonHeight) {
        this.balloonHeight = balloonHeight;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    private boolean isPointInRect(float xPoint, float yPoint, float xRect, float yRect, float wRect, float hRect) {
        // Bounds are inclusive, so a zero-size rectangle still matches its own corner point.
        return xPoint >= xRect && xPoint <= xRect + wRect && yPoint >= yRect && yPoint <= yRect + hRect;
    }

    /**
     * Empty defaults a subclass may override; in this base class extras and images are discarded
     * and getImage returns null.
     */
    public void setExtras(String key, ParcelableProperty value) {
    }

    public void setExtras(String key, PrimitiveProperty value) {
    }

    public Bitmap getImage() {
        return null;
    }

    public void setImage(Bitmap image) {
    }

    public boolean isActive() {
        return true;
    }

    public void setActive(boolean setActive) {
    }
}
