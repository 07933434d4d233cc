/* Stand-in for the CMS SDK, written for this project: a route outside the CMS's page tree. */
package com.dalmera.cameleon.sdk.content.util.nav;

/**
 * A fixed route, such as "/sitemap.xml".
 */
public interface StaticRoute {

	String getRoute();
}
