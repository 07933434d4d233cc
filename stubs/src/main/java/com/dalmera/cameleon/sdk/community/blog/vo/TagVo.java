/* Stand-in for the CMS SDK, written for this project: a tag of a blog article. */
package com.dalmera.cameleon.sdk.community.blog.vo;

import java.io.Serializable;

/**
 * A tag (category) of an article.
 */
public class TagVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
