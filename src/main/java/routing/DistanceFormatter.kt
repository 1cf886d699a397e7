package routing

/** The navigation view model's distance formatter (its voiceState); none of its members is called here. */
class DistanceFormatter
