package com.dalmera.cameleon.extension.wicket.util;

import java.util.regex.Pattern;

/**
 * Helpers for the text of feed entries.
 */
public final class RssUtils {

	private static final Pattern URL = Pattern.compile("(https?://[^\\s<>\"]+)");

	private RssUtils() {
	}

	/**
	 * Turns every http(s) address of an already escaped text into a link to it. Null stays null.
	 */
	public static String linkalize(String text) {
		if (text == null) {
			return null;
		}
		return URL.matcher(text).replaceAll("<a href=\"$1\">$1</a>");
	}
}
