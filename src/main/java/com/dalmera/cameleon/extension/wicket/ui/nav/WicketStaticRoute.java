/*
 * Holds a fixed route for a page in one of two forms: a route string paired with a page class, or
 * a Wicket url coding strategy whose mount path becomes the route. isUseUrlCodingStrategy tells
 * callers which form was used.
 */
package com.dalmera.cameleon.extension.wicket.ui.nav;

import com.dalmera.cameleon.sdk.content.util.nav.StaticRoute;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.request.target.coding.IRequestTargetUrlCodingStrategy;

public class WicketStaticRoute implements StaticRoute {

    private boolean useUrlCodingStrategy = false;
    private IRequestTargetUrlCodingStrategy urlCodingStrategy;
    private String route;
    private Class<? extends WebPage> routeClass;

    public WicketStaticRoute(final String route, final Class<? extends WebPage> routeClass) {
        this.route = route;
        this.routeClass = routeClass;
    }

    /**
     * In this form routeClass stays null; in the other form urlCodingStrategy stays null and the
     * flag stays false.
     */
    public WicketStaticRoute(final IRequestTargetUrlCodingStrategy urlCodingStrategy) {
        this.urlCodingStrategy = urlCodingStrategy;
        route = urlCodingStrategy.getMountPath();
        useUrlCodingStrategy = true;
    }

    @Override
    public String getRoute() {
        return route;
    }

    public Class getRouteClass() {
        return routeClass;
    }

    public IRequestTargetUrlCodingStrategy getUrlCodingStrategy() {
        return urlCodingStrategy;
    }

    public boolean isUseUrlCodingStrategy() {
        return useUrlCodingStrategy;
    }

}
