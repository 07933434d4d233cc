/* Stand-in for the CMS SDK, written for this project: marks a class as an editor element. */
package com.dalmera.cameleon.sdk.form.ui.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a CMS editor element; the application's class-path scan looks for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CameleonEditorElement {
}
