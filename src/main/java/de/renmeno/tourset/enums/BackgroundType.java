/*
 * Four background choices, each tagged with a fixed integer code from 0 to 3, which getErrorCode
 * returns.
 */
package de.renmeno.tourset.enums;

public enum BackgroundType {

	IMAGE1(0),
	IMAGE2(1),
	IMAGE3(2),
	USER_IMAGE(3);

	private final int backgroundCode;

	BackgroundType(int backgroundCode) {
		this.backgroundCode = backgroundCode;
	}

	public int getErrorCode() {
		return backgroundCode;
	}
}
