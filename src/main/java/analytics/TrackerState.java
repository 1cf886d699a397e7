/*
 * Holds two kinds of state: static buffers shared by every instance, and a payload template for
 * each instance that hits copy from. setCustomVariable builds a one-entry builder and merges its
 * values into the static customVariables map, so an entry with the same key is replaced.
 */
package analytics;

import builder.AdapterBuilder;

import app.legal.LegalDocumentStorage;
import app.solver.TypedHolder;

public final class TrackerState {
    public static final AdapterBuilder customVariables = new AdapterBuilder(5);
    public static final AdapterBuilder customDimensions = new AdapterBuilder(5);
    public static final LegalDocumentStorage pathBuffer = new LegalDocumentStorage(16, 0);
    public final TypedHolder payload = new TypedHolder(0, 14);

    public final synchronized void setCustomVariable(int index, String name, String value) {
        AdapterBuilder adapterBuilder = new AdapterBuilder(5);
        adapterBuilder.put(index, name, value);
        customVariables.values.putAll(adapterBuilder.values);
    }
}
