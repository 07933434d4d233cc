/*
 * Runtime-retained annotation that pairs a route string with the WebPage subclass serving it; it
 * may be placed on types or other annotations.
 */
package com.dalmera.cameleon.extension.wicket.annotation.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.wicket.markup.html.WebPage;

@Target( { ElementType.TYPE, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface StaticRoute {

	String route();

	Class<? extends WebPage> routeClass();
}
