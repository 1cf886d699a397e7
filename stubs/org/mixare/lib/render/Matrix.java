/* Stand-in for the mixare AR library (org.mixare.lib, not served): a 3x3 matrix. */
package org.mixare.lib.render;

public class Matrix {
    private final float[] m = new float[9];

    public Matrix() {
    }

    public void set(Matrix other) {
        System.arraycopy(other.m, 0, m, 0, 9);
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
