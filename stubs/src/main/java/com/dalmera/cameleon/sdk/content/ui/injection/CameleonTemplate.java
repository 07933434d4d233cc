/* Stand-in for the CMS SDK, written for this project: marks a page class as the page of a CMS template. */
package com.dalmera.cameleon.sdk.content.ui.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The page class shows the pages of this CMS template, at their URL plus the extension if any.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CameleonTemplate {

	String templateName();

	String extension() default "";
}
