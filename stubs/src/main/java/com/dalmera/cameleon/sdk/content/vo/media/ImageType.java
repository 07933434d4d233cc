/* Stand-in for the CMS SDK, written for this project: the sizes an image is kept in. */
package com.dalmera.cameleon.sdk.content.vo.media;

/**
 * Which version of an image; the code is what image URLs carry.
 */
public enum ImageType {

	ORIGINAL(0), THUMBNAIL(1), RESIZED(2);

	private final int code;

	private ImageType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The type with that code; IllegalArgumentException when there is none.
	 */
	public static ImageType valueOf(int code) {
		for (ImageType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown image type code: " + code);
	}
}
