/* Stand-in for the CMS SDK, written for this project: base of the functions that describe a constraint violation. */
package com.dalmera.cameleon.sdk.content.validator;

import com.google.common.base.Function;

import java.io.Serializable;

import javax.validation.ConstraintViolation;

/**
 * Turns a constraint violation into some information about it, with or without the details meant
 * for programmers.
 */
public abstract class CmsConstraintViolationToInfoFunction<T> implements Function<ConstraintViolation<?>, T>,
		Serializable {

	private static final long serialVersionUID = 1L;

	protected final boolean reportForProgrammers;

	protected CmsConstraintViolationToInfoFunction(boolean reportForProgrammers) {
		this.reportForProgrammers = reportForProgrammers;
	}
}
