/* Stand-in for the CMS SDK, written for this project: checked exception thrown when a page is unknown or not shown in the requested mode. */
package com.dalmera.cameleon.sdk.content.util.exception;

/**
 * Thrown when a page is unknown or not shown in the requested mode.
 */
public class PageNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public PageNotFoundException() {
		super();
	}

	public PageNotFoundException(String message) {
		super(message);
	}
}
