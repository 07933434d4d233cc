/* Stand-in for com.springsource.insight.annotation.InsightOperation (not on any registry), written for this project. */
package com.springsource.insight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as an operation worth tracing; nothing here reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InsightOperation {

	String comment() default "";
}
