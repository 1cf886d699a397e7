package app.model;

import gc.JsonName;

/**
 * Storage mode, serialized as "soft" or "hard".
 */
public enum StorageMode {
	/**
	 * The JSON names are the wire values, so renaming constants leaves the format unchanged.
	 */
	@JsonName(name = "soft")
	SOFT,

	@JsonName(name = "hard")
	HARD
}
