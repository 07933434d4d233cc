/* Stand-in for the CMS SDK, written for this project: live or preview mode. */
package com.dalmera.cameleon.sdk.content.util.nav;

/**
 * Whether pages are shown as published (live) or as being edited (preview).
 */
public enum ModeType {

	LIVE, PREVIEW;

	public static ModeType getEnum(boolean isLive) {
		return isLive ? LIVE : PREVIEW;
	}

	public boolean isLiveMode() {
		return this == LIVE;
	}
}
