/*
 * Hands KSP a new SymbolProcessorImpl, built from the given environment, on every create call.
 */
package ksp;

import com.google.devtools.ksp.processing.SymbolProcessor;
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment;
import com.google.devtools.ksp.processing.SymbolProcessorProvider;

/**
 * Provides the symbol processor.
 */
public final class SymbolProcessorProviderImpl implements SymbolProcessorProvider {
	@Override
	public SymbolProcessor create(SymbolProcessorEnvironment environment) {
		return new SymbolProcessorImpl(environment);
	}
}
