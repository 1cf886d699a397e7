/*
 * Immutable value for one corridor element: a required category, id and raw location, an optional
 * name and tag map, plus time, distance and a shape index. The constructor rejects null for the
 * three required references, so equals, hashCode and toString can use them without null guards,
 * while name and tags are handled as nullable. Equality and hashing cover all eight fields, and
 * both methods are final.
 */
package app.route;

import java.util.Map;

public abstract class CorridorElement extends ValueBase {
    /**
     * Null checks run in field order. A null category, id or rawLocation throws
     * NullPointerException before any later field is assigned. The name, the tags and the three
     * numbers are accepted as given, and tags is stored by reference.
     */
    public CorridorElement(String category, String id, String name, Location rawLocation, double time, double distance, int shapeIndex, Map tags) {
        if (category == null) {
            throw new NullPointerException("Null category");
        }
        this.category = category;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.name = name;
        if (rawLocation == null) {
            throw new NullPointerException("Null rawLocation");
        }
        this.rawLocation = rawLocation;
        this.time = time;
        this.distance = distance;
        this.shapeIndex = shapeIndex;
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CorridorElement) {
            final CorridorElement other = (CorridorElement) o;
            // Any CorridorElement subtype can match. Doubles are compared by bit pattern, so NaN
            // equals NaN but 0.0 and -0.0 differ, which keeps equals consistent with hashCode.
            return this.category.equals(other.category)
                    && this.id.equals(other.id)
                    && (this.name == null ? other.name == null : this.name.equals(other.name))
                    && this.rawLocation.equals(other.rawLocation)
                    && Double.doubleToLongBits(this.time) == Double.doubleToLongBits(other.time)
                    && Double.doubleToLongBits(this.distance) == Double.doubleToLongBits(other.distance)
                    && this.shapeIndex == other.shapeIndex
                    && (this.tags == null ? other.tags == null : this.tags.equals(other.tags));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1000003;
        h ^= this.category.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.name == null ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= this.rawLocation.hashCode();
        h *= 1000003;
        // Folds the 64 bits of the double into 32 by XOR-ing the high and low halves. For time
        // 1.0, the bits 0x3FF0000000000000 give 0x3FF00000.
        h ^= (int) (Double.doubleToLongBits(this.time) >>> 32) ^ (int) Double.doubleToLongBits(this.time);
        h *= 1000003;
        h ^= (int) (Double.doubleToLongBits(this.distance) >>> 32) ^ (int) Double.doubleToLongBits(this.distance);
        h *= 1000003;
        h ^= this.shapeIndex;
        h *= 1000003;
        h ^= this.tags == null ? 0 : this.tags.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "RouteCorridorElement{"
                + "category=" + category + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "rawLocation=" + rawLocation + ", "
                + "time=" + time + ", "
                + "distance=" + distance + ", "
                + "shapeIndex=" + shapeIndex + ", "
                + "tags=" + tags
                + "}";
    }

    public final String category;
    public final String id;
    public final String name;
    public final Location rawLocation;
    public final double time;
    public final double distance;
    public final int shapeIndex;
    public final Map tags;
}
