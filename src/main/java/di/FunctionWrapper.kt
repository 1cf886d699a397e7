package di

/**
 * The type that the generated components (AppComponentBase, the activity, fragment and view-model components),
 * the map plugin and the measurement connector are handed on as: factories and injectors take it
 * and cast it to the concrete component they need.
 */
interface FunctionWrapper
