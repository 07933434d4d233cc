/* Stand-in for the CMS SDK, written for this project: checked exception thrown when no member has the given user name. */
package com.dalmera.cameleon.sdk.membership.util.exception;

/**
 * Thrown when no member has the given user name.
 */
public class UserNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserNotFoundException() {
		super();
	}

	public UserNotFoundException(String message) {
		super(message);
	}
}
