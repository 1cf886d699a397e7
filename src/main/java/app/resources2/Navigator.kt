package app.resources2

/**
 * The screen that hosts the country info fragments and opens their sub screens; the graph hands
 * the hosting activity to the hub fragment as its navigator.
 */
interface Navigator
