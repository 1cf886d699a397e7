/* Stand-in for the mixare AR library (org.mixare.lib, not served): a 3-vector. */
package org.mixare.lib.render;

public class MixVector {
    public float x;
    public float y;
    public float z;

    public MixVector() {
    }

    public MixVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public MixVector(MixVector v) {
        set(v);
    }

    public void set(MixVector v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public void add(MixVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void sub(MixVector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    /** Multiplies the matrix with this vector: this = m * this. */
    public void prod(Matrix m) {
        float nx = m.get(0, 0) * x + m.get(0, 1) * y + m.get(0, 2) * z;
        float ny = m.get(1, 0) * x + m.get(1, 1) * y + m.get(1, 2) * z;
        float nz = m.get(2, 0) * x + m.get(2, 1) * y + m.get(2, 2) * z;
        x = nx;
        y = ny;
        z = nz;
    }
}
