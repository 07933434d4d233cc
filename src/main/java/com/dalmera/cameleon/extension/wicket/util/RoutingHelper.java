package com.dalmera.cameleon.extension.wicket.util;

import com.dalmera.cameleon.sdk.content.util.nav.StaticRoute;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Utility Class to Manage Static Routing Tables. This class manages a list
 * of Static Routes (Routes that go to specific pages independent of the
 * Hierarchical Data Structure).
 */
@Deprecated
public final class RoutingHelper {

	/** For logging. */
	private static Logger log = LoggerFactory.getLogger(RoutingHelper.class);

	/** The default live route. */
	public static final String DEFAULT_LIVE_ROUTE = "/";

	/** The static routes, keyed by route. */
	private static Map<String, StaticRoute> staticRoutingTables = new HashMap<String, StaticRoute>();

	/**
	 * Empty private constructor. Hides the constructor of the utility class.
	 */
	private RoutingHelper() {

	}

	/**
	 * Adds a new static route. No synchronization.
	 *
	 * @param staticRoute
	 *            the static route
	 */
	public static void addStaticRoute(final StaticRoute staticRoute) {
		// Adding a route that is already present replaces the earlier entry. The shared HashMap is
		// unsynchronized, so concurrent adds and reads can interfere.
		staticRoutingTables.put(staticRoute.getRoute(), staticRoute);
	}

	/**
	 * Getter for all {@link StaticRoute}s in the Static Routing Table.
	 *
	 * @return a collection of {@link StaticRoute} objects.
	 */
	public static Collection<StaticRoute> getStaticRoutes() {
		// This returns the map's live values view, not a copy. Later additions show through it,
		// and removing from it removes the route.
		return staticRoutingTables.values();
	}

	/**
	 * Checks the StaticRoutingTables for a specific route.
	 *
	 * @param route
	 *            the route to check
	 * @return true if it exists.
	 */
	public static boolean checkStaticRoute(final String route) {
		// Lookup is an exact, case-sensitive key match with no normalisation of slashes.
		return staticRoutingTables.containsKey(route);
	}

}
