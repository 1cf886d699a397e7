package app.annotations

import javax.inject.Qualifier

/** Marks a binding that may only run with the user's consent. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConsentRequiredAnnotation
