/* Stand-in for the CMS SDK, written for this project: checked exception thrown when an object cannot be saved. */
package com.dalmera.cameleon.sdk.common.util.exception;

/**
 * Thrown when an object cannot be saved.
 */
public class SaveObjectException extends Exception {

	private static final long serialVersionUID = 1L;

	public SaveObjectException() {
		super();
	}

	public SaveObjectException(String message) {
		super(message);
	}
}
