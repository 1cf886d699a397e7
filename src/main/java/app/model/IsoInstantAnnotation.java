/*
 * Runtime instance of the member-less IsoInstant annotation: with no members, equals accepts any
 * IsoInstant and hashCode is 0, as the Annotation contract requires for annotations without
 * members.
 */
package app.model;

@SuppressWarnings({"ClassExplicitlyAnnotation", "all"})
public final class IsoInstantAnnotation implements de.renmeno.mobile.core.moshi.IsoInstant {
	@Override
	public final Class annotationType() {
		return de.renmeno.mobile.core.moshi.IsoInstant.class;
	}

	@Override
	public final boolean equals(final Object value) {
		if (!(value instanceof de.renmeno.mobile.core.moshi.IsoInstant)) {
			return false;
		}
		final de.renmeno.mobile.core.moshi.IsoInstant other = (de.renmeno.mobile.core.moshi.IsoInstant) value;

		return true;
	}

	@Override
	public final int hashCode() {
		int hashCode = 0;

		return hashCode;
	}

	@Override
	public final String toString() {
		return "@de.renmeno.mobile.core.moshi.IsoInstant()";
	}
}
