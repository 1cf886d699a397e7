package app.route;

/**
 * A step's maneuver: where it happens (longitude, latitude), the bearings before and after it, its
 * spoken instruction, type and modifier, and the roundabout exit to take.
 */
public abstract class Maneuver extends ValueBase {
    public Maneuver(double[] rawLocation, Double bearingBefore, Double bearingAfter, String instruction, String type, String modifier, Integer exit) {
        this.rawLocation = rawLocation;
        this.bearingBefore = bearingBefore;
        this.bearingAfter = bearingAfter;
        this.instruction = instruction;
        this.type = type;
        this.modifier = modifier;
        this.exit = exit;
    }

    public final double[] rawLocation;
    public final Double bearingBefore;
    public final Double bearingAfter;
    public final String instruction;
    public final String type;
    public final String modifier;
    public final Integer exit;
}
