/* Stand-in for the CMS SDK, written for this project: marks a class as a page model. */
package com.dalmera.cameleon.sdk.content.ui.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A page model; isIndexed puts its pages in the search index.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CameleonModel {

	boolean isIndexed() default false;
}
