/* Stand-in for the CMS SDK, written for this project: checked exception thrown when no menu exists for a culture. */
package com.dalmera.cameleon.sdk.content.util.exception;

/**
 * Thrown when no menu exists for a culture.
 */
public class UnknownMenuException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownMenuException() {
		super();
	}

	public UnknownMenuException(String message) {
		super(message);
	}
}
