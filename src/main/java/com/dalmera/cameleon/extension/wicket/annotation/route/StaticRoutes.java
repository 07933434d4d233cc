/*
 * Runtime-retained container that lets one type carry several StaticRoute entries, each pairing a
 * route with its page.
 */
package com.dalmera.cameleon.extension.wicket.annotation.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE })
public @interface StaticRoutes {

	StaticRoute[] value();
}
