package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoute;

import org.apache.wicket.markup.html.WebPage;

/**
 * Where a page the user may not see sends him.
 */
@StaticRoute(route = "/denied", routeClass = AccessDeniedPage.class)
public class AccessDeniedPage extends WebPage {
}
