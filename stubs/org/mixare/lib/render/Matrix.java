/* Stand-in for the mixare AR library (org.mixare.lib, not served): a 3x3 matrix. */
package org.mixare.lib.render;

public class Matrix {
    private final float[] m = new float[9];

    public Matrix() {
    }

    public void set(Matrix other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    /** Row by row. */
    public void set(float a1, float a2, float a3, float b1, float b2, float b3, float c1, float c2, float c3) {
        m[0] = a1; m[1] = a2; m[2] = a3;
        m[3] = b1; m[4] = b2; m[5] = b3;
        m[6] = c1; m[7] = c2; m[8] = c3;
    }

    public void toIdentity() {
        java.util.Arrays.fill(m, 0f);
        m[0] = 1f;
        m[4] = 1f;
        m[8] = 1f;
    }

    float get(int row, int column) {
        return m[row * 3 + column];
    }
}
