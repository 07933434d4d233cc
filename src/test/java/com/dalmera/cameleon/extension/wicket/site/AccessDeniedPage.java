/*
 * Empty page shown where access is refused, as cmsPage checks.
 */
package com.dalmera.cameleon.extension.wicket.site;

import org.apache.wicket.markup.html.WebPage;

public class AccessDeniedPage extends WebPage {
}
