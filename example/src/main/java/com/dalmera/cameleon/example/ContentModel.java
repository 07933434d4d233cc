/*
 * Holds a content page's title and description, filled by the CMS by element name; isIndexed =
 * true marks pages of this model for the search index.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

/**
 * A plain content page; indexed for the search.
 */
@CameleonModel(isIndexed = true)
public class ContentModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "title")
	private String title;

	@CameleonModelElement(elementName = "description")
	private String description;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
