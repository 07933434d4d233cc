/*
 * A CMS page model with one text element, "title", read by the content pages; it is flagged as
 * indexed, unlike HomeModel and ServiceModel.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

@CameleonModel(isIndexed = true)
public class ContentModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "title")
	private String title;

	public String getTitle() {
		return title;
	}
}
