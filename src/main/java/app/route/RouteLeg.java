/*
 * Immutable value for one route leg. It holds optional numeric totals (distance, duration, energy,
 * longest tunnel length), raw lists of country codes, routing hints, charges, vignettes, corridor
 * elements and steps, a summary string and an annotation. No field is required. The final equals,
 * hashCode and toString methods cover all twelve fields in declaration order and treat null as an
 * ordinary value.
 */
package app.route;

import java.util.List;

public abstract class RouteLeg extends ValueBase {
    /**
     * Nothing is validated or copied here: the lists are stored by reference. A caller that later
     * mutates one changes this leg's equality and hash code, which can break lookups in hash-based
     * collections.
     */
    public RouteLeg(Double distance, Double duration, Double energy, List countryCodes, Double longestTunnelLength, List routingHints, List charges, List vignettes, List corridorElements, String summary, List steps, RouteAnnotation annotation) {
        this.distance = distance;
        this.duration = duration;
        this.energy = energy;
        this.countryCodes = countryCodes;
        this.longestTunnelLength = longestTunnelLength;
        this.routingHints = routingHints;
        this.charges = charges;
        this.vignettes = vignettes;
        this.corridorElements = corridorElements;
        this.summary = summary;
        this.steps = steps;
        this.annotation = annotation;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RouteLeg) {
            final RouteLeg other = (RouteLeg) o;
            // Each field matches when both sides are null or equal. The Double fields use
            // Double.equals, under which NaN equals NaN but 0.0 and -0.0 differ, and lists compare
            // element by element in order.
            return (this.distance == null ? other.distance == null : this.distance.equals(other.distance))
                    && (this.duration == null ? other.duration == null : this.duration.equals(other.duration))
                    && (this.energy == null ? other.energy == null : this.energy.equals(other.energy))
                    && (this.countryCodes == null ? other.countryCodes == null : this.countryCodes.equals(other.countryCodes))
                    && (this.longestTunnelLength == null ? other.longestTunnelLength == null : this.longestTunnelLength.equals(other.longestTunnelLength))
                    && (this.routingHints == null ? other.routingHints == null : this.routingHints.equals(other.routingHints))
                    && (this.charges == null ? other.charges == null : this.charges.equals(other.charges))
                    && (this.vignettes == null ? other.vignettes == null : this.vignettes.equals(other.vignettes))
                    && (this.corridorElements == null ? other.corridorElements == null : this.corridorElements.equals(other.corridorElements))
                    && (this.summary == null ? other.summary == null : this.summary.equals(other.summary))
                    && (this.steps == null ? other.steps == null : this.steps.equals(other.steps))
                    && (this.annotation == null ? other.annotation == null : this.annotation.equals(other.annotation));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same XOR-then-multiply scheme in the same field order as equals, seeded with
        // 1000003. A null field contributes 0, so a leg with every field null still gets a fixed
        // hash from the seed and the multiplications alone.
        int h = 1000003;
        h ^= this.distance == null ? 0 : this.distance.hashCode();
        h *= 1000003;
        h ^= this.duration == null ? 0 : this.duration.hashCode();
        h *= 1000003;
        h ^= this.energy == null ? 0 : this.energy.hashCode();
        h *= 1000003;
        h ^= this.countryCodes == null ? 0 : this.countryCodes.hashCode();
        h *= 1000003;
        h ^= this.longestTunnelLength == null ? 0 : this.longestTunnelLength.hashCode();
        h *= 1000003;
        h ^= this.routingHints == null ? 0 : this.routingHints.hashCode();
        h *= 1000003;
        h ^= this.charges == null ? 0 : this.charges.hashCode();
        h *= 1000003;
        h ^= this.vignettes == null ? 0 : this.vignettes.hashCode();
        h *= 1000003;
        h ^= this.corridorElements == null ? 0 : this.corridorElements.hashCode();
        h *= 1000003;
        h ^= this.summary == null ? 0 : this.summary.hashCode();
        h *= 1000003;
        h ^= this.steps == null ? 0 : this.steps.hashCode();
        h *= 1000003;
        h ^= this.annotation == null ? 0 : this.annotation.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Concatenates every field, so lists print through their own toString and null fields
        // print as the word null.
        return "RouteLeg{"
                + "distance=" + distance + ", "
                + "duration=" + duration + ", "
                + "energy=" + energy + ", "
                + "countryCodes=" + countryCodes + ", "
                + "longestTunnelLength=" + longestTunnelLength + ", "
                + "routingHints=" + routingHints + ", "
                + "charges=" + charges + ", "
                + "vignettes=" + vignettes + ", "
                + "corridorElements=" + corridorElements + ", "
                + "summary=" + summary + ", "
                + "steps=" + steps + ", "
                + "annotation=" + annotation
                + "}";
    }

    public final Double distance;
    public final Double duration;
    public final Double energy;
    public final List countryCodes;
    public final Double longestTunnelLength;
    public final List routingHints;
    public final List charges;
    public final List vignettes;
    /**
     * corridorElements is a raw List, and nothing here enforces that its entries are
     * CorridorElement instances.
     */
    public final List corridorElements;
    public final String summary;
    public final List steps;
    public final RouteAnnotation annotation;
}
