package app.navigation.lane;

/**
 * A lane arrow for the turn lane view: the drawable's name, whether it is drawn mirrored (left
 * arrows reuse the right ones) and, for a lane that allows going straight and turning, the
 * maneuver modifier that says which of its directions the route takes.
 */
public final class LocationCoords {
    public String drawable;
    public boolean mirrored;
    public String extra;

    /** A lane with both straight and a turn: the combined arrow, and the direction taken. */
    public void appendExtra(String maneuverModifier) {
        drawable = "draw_lane_straight_right";
        extra = maneuverModifier;
    }
}
