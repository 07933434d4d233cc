/* Stand-in for the CMS SDK, written for this project: checked exception thrown when a form, or one of its steps, is unknown. */
package com.dalmera.cameleon.sdk.form.util.exception;

/**
 * Thrown when a form, or one of its steps, is unknown.
 */
public class FormNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public FormNotFoundException() {
		super();
	}

	public FormNotFoundException(String message) {
		super(message);
	}
}
