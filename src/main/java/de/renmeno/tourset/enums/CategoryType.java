/*
 * Content categories, each tied to a description string that getDescription and toString both
 * return, with convert mapping text back to a constant.
 */
package de.renmeno.tourset.enums;

public enum CategoryType {

	COUNTRY_INFO("CountryInfo"), POI_LIST("POIList"), POI_DETAIL("POIDetail"), CATEGORY(""), NEIGHBORS("Neighbors"), OEPNV("OEPNV");

	private final String desc;

	private CategoryType(String desc) {
		this.desc = desc;
	}

	public String getDescription() {
		return desc;
	}

	@Override
	public String toString() {
		return desc;
	}

	/**
	 * The match ignores case, so convert("poilist") gives POI_LIST; text with no match gives null,
	 * and a null argument throws.
	 */
	public static CategoryType convert(String description) {
		for (CategoryType media : CategoryType.values()) {
			if (description.equalsIgnoreCase(media.getDescription())) {
				return media;
			}
		}
		return null;
	}
}
