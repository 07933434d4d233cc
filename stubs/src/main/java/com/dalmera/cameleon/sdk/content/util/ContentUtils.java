/* Stand-in for the CMS SDK, written for this project: URLs of CMS content. */
package com.dalmera.cameleon.sdk.content.util;

import com.dalmera.cameleon.sdk.content.model.ResourceModel;

/**
 * Content helpers.
 */
public final class ContentUtils {

	private ContentUtils() {
	}

	/**
	 * The document's URL on the media server: CAMELEON_MEDIA_URL + "Document/" + its file name.
	 */
	public static String getRemoteDocumentURL(ResourceModel resource) {
		return InternalCameleonConfig.getString("CAMELEON_MEDIA_URL", "/") + "Document/" + resource.getFileName();
	}
}
