/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a byte buffer. */
package com.nutiteq.wrappedcommons;

public class UnsignedCharVector {
    private final byte[] data;

    public UnsignedCharVector(byte[] data) {
        this.data = data;
    }

    public long size() {
        return data.length;
    }
}
