/* Stand-in for the CMS SDK, written for this project: the site service interface. */
package com.dalmera.cameleon.sdk.content.service;

import java.util.Date;

/**
 * Tells when the site's content last changed.
 */
public interface SiteService {

	Date getSiteLastModificationDate();
}
