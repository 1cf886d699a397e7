package core.app.info.corona.regulation.model.enums

/**
 * Which leg of the journey a violated regulation was evaluated for.
 */
enum class EvaluationMode {
    Travel,
    Returning
}
