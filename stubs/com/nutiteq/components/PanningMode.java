/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: how panning ends. */
package com.nutiteq.components;

public enum PanningMode {
    PANNING_MODE_STICKY_FINAL
}
