/*
 * Immutable value of four optional fields (speed, unit, unknown and none), any of which may be
 * null. Equality, hashing and toString treat null as an ordinary value.
 */
package app.route;

public abstract class MaxSpeed extends ValueBase {
    /**
     * No argument is validated, so an instance may have every field null.
     */
    public MaxSpeed(Integer speed, String unit, Boolean unknown, Boolean none) {
        this.speed = speed;
        this.unit = unit;
        this.unknown = unknown;
        this.none = none;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MaxSpeed) {
            final MaxSpeed other = (MaxSpeed) o;
            // Each field matches when both sides are null or both are equal, and any MaxSpeed
            // subtype can compare equal.
            return (this.speed == null ? other.speed == null : this.speed.equals(other.speed))
                    && (this.unit == null ? other.unit == null : this.unit.equals(other.unit))
                    && (this.unknown == null ? other.unknown == null : this.unknown.equals(other.unknown))
                    && (this.none == null ? other.none == null : this.none.equals(other.none));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1000003. For each field it XORs that field's hash (0 for null) and then
        // multiplies by 1000003, with no multiply after the last field. Int overflow wraps
        // silently.
        int h = 1000003;
        h ^= this.speed == null ? 0 : this.speed.hashCode();
        h *= 1000003;
        h ^= this.unit == null ? 0 : this.unit.hashCode();
        h *= 1000003;
        h ^= this.unknown == null ? 0 : this.unknown.hashCode();
        h *= 1000003;
        h ^= this.none == null ? 0 : this.none.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "MaxSpeed{"
                + "speed=" + speed + ", "
                + "unit=" + unit + ", "
                + "unknown=" + unknown + ", "
                + "none=" + none
                + "}";
    }

    public final Integer speed;
    public final String unit;
    public final Boolean unknown;
    public final Boolean none;
}
