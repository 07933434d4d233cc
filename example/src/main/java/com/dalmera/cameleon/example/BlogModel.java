/*
 * Holds a blog page's CMS elements, filled by element name: the blog id used to load the articles,
 * and the description that BlogRssPage passes to the feed.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

/**
 * A page showing a blog (its list, or its feed).
 */
@CameleonModel
public class BlogModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "blogId")
	private Integer blogId;

	@CameleonModelElement(elementName = "description")
	private String description;

	public Integer getBlogId() {
		return blogId;
	}

	public String getDescription() {
		return description;
	}
}
