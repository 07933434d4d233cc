/* Stand-in for the CMS SDK, written for this project: model field annotation. */
package com.dalmera.cameleon.sdk.content.ui.injection;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field holds the pages, of the given template, whose named link element points to this page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CameleonModelReverseLinkedElements {

	String elementName();

	Class<? extends AbstractCameleonModel> templateClass();
}
