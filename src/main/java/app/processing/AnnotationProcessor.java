/*
 * Annotation processor that generates nothing but claims every annotation type offered in each
 * round by returning true, so later processors do not receive them.
 */
package app.processing;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public final class AnnotationProcessor extends AbstractProcessor
{
	@Override
	public final boolean process(final Set<? extends TypeElement> set, final RoundEnvironment roundEnvironment) {
		return true;
	}
}
