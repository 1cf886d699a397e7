package holders

/** Carries one configured value, such as the user session document's id, to the class that reads it. */
class ValueHolder(val value: Any?)
