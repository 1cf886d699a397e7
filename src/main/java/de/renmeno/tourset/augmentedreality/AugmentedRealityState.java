package de.renmeno.tourset.augmentedreality;

import org.mixare.lib.render.Matrix;
import org.mixare.lib.render.MixVector;

/**
 * The AR view's frame status and where the camera looks: the bearing (degrees clockwise from
 * north) from the camera transform (world: x east, y up, z south, to camera coordinates).
 */
class AugmentedRealityState {
    public static final int NOT_STARTED = 0;
    public static final int PROCESSING = 1;
    public static final int DONE = 2;

    public int nextLStatus = NOT_STARTED;
    private float curBearing;
    private boolean detailsView;

    public void calcPitchBearing(Matrix rotationM) {
        // The camera looks along its -z axis; in world coordinates that is minus the transform's
        // third row, read here column by column.
        float east = -rowTwo(rotationM, new MixVector(1, 0, 0));
        float north = rowTwo(rotationM, new MixVector(0, 0, 1));
        curBearing = (float) ((Math.toDegrees(Math.atan2(east, north)) + 360) % 360);
    }

    private static float rowTwo(Matrix m, MixVector unit) {
        unit.prod(m);
        return unit.z;
    }

    public float getCurBearing() {
        return curBearing;
    }

    public boolean isDetailsView() {
        return detailsView;
    }

    public void setDetailsView(boolean detailsView) {
        this.detailsView = detailsView;
    }
}
