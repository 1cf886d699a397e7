/*
 * A latitude and longitude value whose equality, hash and text come only from its two coordinates.
 * The constructor sets both final fields once, and equals, hashCode and toString are final, so
 * subclasses keep these value rules.
 */
package app.route;

public abstract class Location extends ValueBase {
    public Location(double lat, double lon) {
        super();
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Exact bit comparison with no tolerance: coordinates differing only by rounding are
        // unequal, and -0.0 differs from 0.0.
        if (o instanceof Location) {
            final Location other = (Location) o;
            // doubleToLongBits maps every NaN to one bit pattern, so two NaN coordinates compare
            // equal, and hashCode uses the same bits.
            return Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(other.lat)
                    && Double.doubleToLongBits(this.lon) == Double.doubleToLongBits(other.lon);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1000003;
        // Each coordinate's 64 bits are folded to 32 by xoring the high and low halves. The
        // running value is multiplied by 1000003 between fields, letting int overflow wrap.
        h ^= (int) (Double.doubleToLongBits(this.lat) >>> 32) ^ (int) Double.doubleToLongBits(this.lat);
        h *= 1000003;
        h ^= (int) (Double.doubleToLongBits(this.lon) >>> 32) ^ (int) Double.doubleToLongBits(this.lon);
        return h;
    }

    @Override
    public final String toString() {
        // The printed label is Location.
        return "Location{"
                + "lat=" + lat + ", "
                + "lon=" + lon
                + "}";
    }

    public final double lat;
    public final double lon;
}
