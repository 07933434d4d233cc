/*
 * Empty page mounted at "/login" through its StaticRoute annotation.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoute;

import org.apache.wicket.markup.html.WebPage;

@StaticRoute(route = "/login", routeClass = LoginPage.class)
public class LoginPage extends WebPage {
}
