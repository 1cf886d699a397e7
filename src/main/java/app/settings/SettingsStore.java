package app.settings;

import java.util.HashMap;

public final class SettingsStore
{
	public final HashMap values = new HashMap();

	/**
	 * Reads under the instance lock and returns false when the key is missing or holds a
	 * non-Boolean.
	 */
	public final synchronized boolean isUsingExtractorStream()
	{
		Object v = this.values.get("usingExtractorStream");
		if(!(v instanceof Boolean))
			return false;
		return ((Boolean)v).booleanValue();
	}
}
