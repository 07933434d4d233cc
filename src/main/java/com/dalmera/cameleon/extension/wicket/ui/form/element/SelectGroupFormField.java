/*
 * Builds the editable drop-down for a select-group element. buildField creates a DropDownChoice
 * over the element's options, bound to the shared model, and stores it in the inherited
 * formComponent field.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class SelectGroupFormField extends
		BaseFormField<NameValueElementVo, SelectGroupElementsVo> {
	private static final long serialVersionUID = 1410200579237939259L;

	public SelectGroupFormField(String id, SelectGroupElementsVo element, IModel<NameValueElementVo> model) {
		super(id, element, model);
	}

	/**
	 * Options come from element.getElements(). ChoiceRenderer shows each option's name property
	 * and uses its value property as the submitted id. Option values must be unique for the
	 * submitted choice to map back to a single element.
	 */
	protected void buildField(final SelectGroupElementsVo element, IModel<NameValueElementVo> model) {
		// field
		this.formComponent = new DropDownChoice<NameValueElementVo>("field", model, element.getElements(), new ChoiceRenderer<NameValueElementVo>("name", "value"));

		if (element.getDefaultValue() != null) {
		}
	}
}
