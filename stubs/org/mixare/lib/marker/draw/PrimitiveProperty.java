/* Stand-in for the mixare AR library (org.mixare.lib, not served): an extra a marker may carry. */
package org.mixare.lib.marker.draw;

public class PrimitiveProperty {
}
