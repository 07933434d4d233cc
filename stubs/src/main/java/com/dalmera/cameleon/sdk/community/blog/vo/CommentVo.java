/* Stand-in for the CMS SDK, written for this project: a comment on a blog article. */
package com.dalmera.cameleon.sdk.community.blog.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment: its author's first name, its text and when it was written.
 */
public class CommentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authorFirstName;

	private String text;

	private Date creationDate;

	public String getAuthorFirstName() {
		return authorFirstName;
	}

	public void setAuthorFirstName(String authorFirstName) {
		this.authorFirstName = authorFirstName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
