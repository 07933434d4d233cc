package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

/**
 * The page showing one article of a blog, with the CMS form used for comments.
 */
@CameleonModel
public class ArticleModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "blogId")
	private Integer blogId;

	@CameleonModelElement(elementName = "commentFormId")
	private Integer commentFormId;

	public Integer getBlogId() {
		return blogId;
	}

	public Integer getCommentFormId() {
		return commentFormId;
	}
}
