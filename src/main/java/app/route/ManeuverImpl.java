/*
 * Final Maneuver subtype with no state of its own; its constructor passes all seven arguments, in
 * order, to the Maneuver constructor.
 */
package app.route;

public final class ManeuverImpl extends Maneuver {
    public ManeuverImpl(double[] begin_cardinal, Double end_cardinal, Double verbal_formatter, String verbal_transition_alert_instruction, String verbal_pre_transition_instruction, String verbal_post_transition_instruction, Integer power_kw) {
        super(begin_cardinal, end_cardinal, verbal_formatter, verbal_transition_alert_instruction, verbal_pre_transition_instruction, verbal_post_transition_instruction, power_kw);
    }
}
