package corona.info.component.business.data.models.enums

/**
 * The kind of corona rule that a regulation found violated, as RuleTypeAdapter reads it.
 */
enum class RuleType {
    PartialCurfewRestriction,
    ContactRestriction,
    AccommodateTouristicRestriction,
    CurfewRestriction,
    DistanceRestriction,
    LimitedEntryRestriction
}
