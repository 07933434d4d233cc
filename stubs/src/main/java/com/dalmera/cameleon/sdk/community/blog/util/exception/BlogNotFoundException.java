/* Stand-in for the CMS SDK, written for this project: checked exception thrown when a blog is unknown. */
package com.dalmera.cameleon.sdk.community.blog.util.exception;

/**
 * Thrown when a blog is unknown.
 */
public class BlogNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public BlogNotFoundException() {
		super();
	}

	public BlogNotFoundException(String message) {
		super(message);
	}
}
