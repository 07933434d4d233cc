/* Stand-in for the CMS server, written for this project: the site's last modification date. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.service.SiteService;

import java.util.Date;

public class StubSiteService implements SiteService {

	private final ContentStore store;

	public StubSiteService(ContentStore store) {
		this.store = store;
	}

	/**
	 * @return the modification time of the content file
	 */
	public Date getSiteLastModificationDate() {
		return store.getLastModified();
	}
}
