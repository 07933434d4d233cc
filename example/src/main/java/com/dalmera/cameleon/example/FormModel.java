/*
 * Holds the id of the CMS form that a form page shows, filled from the element named formId;
 * FormPage builds its form from it.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

/**
 * A page holding a CMS form.
 */
@CameleonModel
public class FormModel extends AbstractCameleonModel {

	@CameleonModelElement(elementName = "formId")
	private Integer formId;

	public Integer getFormId() {
		return formId;
	}
}
