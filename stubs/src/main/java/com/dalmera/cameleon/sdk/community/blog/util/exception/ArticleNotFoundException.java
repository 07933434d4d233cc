/* Stand-in for the CMS SDK, written for this project: checked exception thrown when the articles of a blog cannot be found. */
package com.dalmera.cameleon.sdk.community.blog.util.exception;

/**
 * Thrown when the articles of a blog cannot be found.
 */
public class ArticleNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ArticleNotFoundException() {
		super();
	}

	public ArticleNotFoundException(String message) {
		super(message);
	}
}
