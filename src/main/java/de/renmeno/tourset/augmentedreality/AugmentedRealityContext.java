/*
 * Holds state shared between the AR activity and the code that renders and reads sensors. Sensor
 * code writes a rotation matrix through updateSmoothRotation, and renderers copy it out with
 * getRotationMatrix; both lock on the matrix itself. The matrix starts as identity, so a read
 * before the first sensor update gives no rotation. doResume swaps in the current activity, which
 * supplies strings and colours from its resources.
 */
package de.renmeno.tourset.augmentedreality;

import de.renmeno.tourset.activities.AugmentedRealityActivity;

import org.mixare.lib.render.Matrix;

public class AugmentedRealityContext {
    /**
     * Accessors lock on this, while getString and getColor read the field directly and rely on
     * volatile to see the latest activity.
     */
    private volatile AugmentedRealityActivity augmentedRealityActivity;
    private Matrix rotationMatrix = new Matrix();

    public AugmentedRealityContext(AugmentedRealityActivity augmentedRealityActivity) {
        this.augmentedRealityActivity = augmentedRealityActivity;
        this.rotationMatrix.toIdentity();
    }

    /**
     * Copies into the caller's matrix under the same lock as the writer, so the reader never gets
     * a half-updated matrix.
     */
    public void getRotationMatrix(Matrix mat) {
        synchronized (this.rotationMatrix) {
            mat.set(this.rotationMatrix);
        }
    }

    public void doResume(AugmentedRealityActivity augmentedRealityActivity) {
        setAugmentedRealityActivity(augmentedRealityActivity);
    }

    public void updateSmoothRotation(Matrix gyroMatrix) {
        synchronized (this.rotationMatrix) {
            this.rotationMatrix.set(gyroMatrix);
        }
    }

    public AugmentedRealityActivity getAugmentedRealityActivity() {
        AugmentedRealityActivity augmentedRealityActivity;
        synchronized (this) {
            augmentedRealityActivity = this.augmentedRealityActivity;
        }
        return augmentedRealityActivity;
    }

    private void setAugmentedRealityActivity(AugmentedRealityActivity augmentedRealityActivity) {
        synchronized (this) {
            this.augmentedRealityActivity = augmentedRealityActivity;
        }
    }

    /**
     * Resolves the id against the activity set at construction or at the last doResume.
     */
    public String getString(int id) {
        return this.augmentedRealityActivity.getResources().getString(id);
    }

    public int getColor(int id) {
        return this.augmentedRealityActivity.getResources().getColor(id);
    }
}
