/*
 * Holds the outcome of intersecting two lines: optional horizontal and vertical intersection
 * values, plus flags for whether the point lies on each line. Every field is final, so instances
 * act as values. equals, hashCode and toString all cover the same four fields, and toModel copies
 * them into a mutable ConfigBuilder.
 */
package geometry;

import app.holder.ConfigBuilder;

public final class LineIntersectsResult {
    public final Double horizontalIntersection;
    public final boolean onLine1;
    public final boolean onLine2;
    public final Double verticalIntersection;

    /**
     * Parameter order is horizontal, vertical, onLine1, onLine2, which differs from the order the
     * fields are declared in.
     */
    public LineIntersectsResult(
            Double horizontalIntersection, Double verticalIntersection, boolean onLine1, boolean onLine2) {
        this.horizontalIntersection = horizontalIntersection;
        this.verticalIntersection = verticalIntersection;
        this.onLine1 = onLine1;
        this.onLine2 = onLine2;
    }

    /**
     * Builds a new ConfigBuilder on each call and copies all four fields into it, so later changes
     * to the builder cannot touch this result.
     */
    public final ConfigBuilder toModel() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.onLine2 = builder.onLine1 = false;
        builder.horizontalIntersection = this.horizontalIntersection;
        builder.verticalIntersection = this.verticalIntersection;
        builder.onLine1 = this.onLine1;
        builder.onLine2 = this.onLine2;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        boolean sameType = obj instanceof LineIntersectsResult;
        if (sameType) {
            LineIntersectsResult geometryLineIntersectsResult = (LineIntersectsResult) obj;
            Double horizontal = this.horizontalIntersection;
            // A null value equals only another null. Non-null values use Double.equals, so NaN
            // matches NaN while 0.0 and -0.0 count as different.
            if (horizontal == null ? geometryLineIntersectsResult.horizontalIntersection == null
                    : horizontal.equals(geometryLineIntersectsResult.horizontalIntersection)) {
                Double vertical = this.verticalIntersection;
                if (vertical == null ? geometryLineIntersectsResult.verticalIntersection == null
                        : vertical.equals(geometryLineIntersectsResult.verticalIntersection)) {
                    boolean otherOnLine1 = geometryLineIntersectsResult.onLine1;
                    boolean thisOnLine1 = this.onLine1;
                    if (thisOnLine1 == otherOnLine1 && this.onLine2
                            == geometryLineIntersectsResult.onLine2) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Double horizontal = this.horizontalIntersection;
        // Each field is folded in by XOR and then a multiply by 1000003. A null Double adds 0, and
        // each boolean adds 1231 or 1237 as Boolean.hashCode does, keeping the hash consistent
        // with equals.
        int hashCode = ((horizontal == null ? 0 : horizontal.hashCode()) ^ 1000003) * 1000003;
        Double vertical = this.verticalIntersection;
        return ((((hashCode
                ^ (vertical != null ? vertical.hashCode() : 0)) * 1000003) ^ (this.onLine1 ? 1231 : 1237)) * 1000003) ^ (this.onLine2 ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "LineIntersectsResult"
                + "{"
                + "horizontalIntersection="
                + this.horizontalIntersection
                + ", verticalIntersection="
                + this.verticalIntersection
                + ", onLine1="
                + this.onLine1
                + ", "
                + "onLine2="
                + this.onLine2
                + "}";
    }
}
