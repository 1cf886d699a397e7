package app.model;

import com.squareup.moshi.Json;

/**
 * Storage mode, serialized as "soft" or "hard".
 */
public enum StorageMode {
	/**
	 * The JSON names are the wire values, so renaming constants leaves the format unchanged.
	 */
	@Json(name = "soft")
	SOFT,

	@Json(name = "hard")
	HARD
}
