/* Stand-in for the CMS SDK, written for this project: a blog article. */
package com.dalmera.cameleon.sdk.community.blog.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A blog article with its author, comments and tags (lists never null).
 */
public class ArticleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String title;

	private String text;

	private String authorFirstName;

	private String authorLastName;

	private Date lastModified;

	private List<CommentVo> comments = new ArrayList<CommentVo>();

	private List<TagVo> tags = new ArrayList<TagVo>();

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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAuthorFirstName() {
		return authorFirstName;
	}

	public void setAuthorFirstName(String authorFirstName) {
		this.authorFirstName = authorFirstName;
	}

	public String getAuthorLastName() {
		return authorLastName;
	}

	public void setAuthorLastName(String authorLastName) {
		this.authorLastName = authorLastName;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public List<CommentVo> getComments() {
		return comments;
	}

	public void setComments(List<CommentVo> comments) {
		this.comments = comments == null ? new ArrayList<CommentVo>() : comments;
	}

	public List<TagVo> getTags() {
		return tags;
	}

	public void setTags(List<TagVo> tags) {
		this.tags = tags == null ? new ArrayList<TagVo>() : tags;
	}
}
