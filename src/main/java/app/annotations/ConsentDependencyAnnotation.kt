package app.annotations

import javax.inject.Qualifier

/** Marks a ConsentDependencyEntry binding in the DI graph. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConsentDependencyAnnotation
