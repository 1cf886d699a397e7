/*
 * Builds, once at class load, an int table indexed by Road ordinal: URBAN gives 1, NONURBAN 2,
 * SPEEDROADS 3, and any other constant 0.
 */
package app.countryinfo;

import de.renmeno.mobile.countryinfocomponent.api.Road;

public abstract class RoadTypeSwitchMap
{
	public static final int[] $SwitchMap$de$adac$mobile$countryinfocomponent$api$Road;

	static {
		int[] map = new int[Road.values().length];
		map[Road.URBAN.ordinal()] = 1;
		map[Road.NONURBAN.ordinal()] = 2;
		map[Road.SPEEDROADS.ordinal()] = 3;
		$SwitchMap$de$adac$mobile$countryinfocomponent$api$Road = map;
	}
}
