package com.dalmera.cameleon.extension.wicket.wicket.request;

import org.apache.wicket.request.target.basic.RedirectRequestTarget;

/**
 * Redirects to a navigate URL, which has no leading '/', from the root of the site.
 */
public class CameleonRedirectRequestTarget extends RedirectRequestTarget {

	public CameleonRedirectRequestTarget(String navigateUrl) {
		super("/" + navigateUrl);
	}
}
