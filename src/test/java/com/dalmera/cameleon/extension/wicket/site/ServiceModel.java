/*
 * Two CMS integer elements: formId, which FormPage passes to its CameleonForm, and blogId, which
 * no page shown here reads.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

/**
 * The model of the form, blog and Facebook pages.
 */
@CameleonModel
public class ServiceModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "formId")
	private Integer formId;

	@CameleonModelElement(elementName = "blogId")
	private Integer blogId;

	public Integer getFormId() {
		return formId;
	}

	public Integer getBlogId() {
		return blogId;
	}
}
