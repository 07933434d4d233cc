/* Stand-in for the CMS SDK, written for this project: model field annotation. */
package com.dalmera.cameleon.sdk.content.ui.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field holds the page's image element of that name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CameleonModelImage {

	String elementName();
}
