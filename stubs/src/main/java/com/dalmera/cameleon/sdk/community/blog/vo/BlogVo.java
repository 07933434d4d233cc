/* Stand-in for the CMS SDK, written for this project: a blog. */
package com.dalmera.cameleon.sdk.community.blog.vo;

import java.io.Serializable;

/**
 * A blog: its id and title.
 */
public class BlogVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String title;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
