/*
 * Media kinds, each tied to a description string that getDescription and toString both return.
 */
package de.renmeno.tourset.enums;

public enum MediaType {

	IMAGE("Image"), AUDIO("Audio"), VIDEO("Video"), ICON("Icon"), USER_IMAGE("User_Image");

	private final String desc;

	private MediaType(String desc) {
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
	 * Reverse lookup that ignores case: convert("audio") gives AUDIO, and unknown text gives null.
	 */
	public static MediaType convert(String description) {
		for (MediaType media : MediaType.values()) {
			if (description.equalsIgnoreCase(media.getDescription())) {
				return media;
			}
		}
		return null;
	}
}
