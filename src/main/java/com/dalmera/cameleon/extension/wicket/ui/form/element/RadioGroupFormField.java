/*
 * Radio button field built on BaseFormField that offers the element's entries and stores the
 * single chosen one in the model.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.RadioGroupElementsVo;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;

public class RadioGroupFormField extends BaseFormField<NameValueElementVo,RadioGroupElementsVo> {

	private static final long serialVersionUID = -5835705460689241587L;

	public RadioGroupFormField(String id, RadioGroupElementsVo element, IModel<NameValueElementVo> model) {
		super(id, element, model);
	}

	@Override
	protected void buildField(RadioGroupElementsVo element, IModel<NameValueElementVo> model) {
		// The renderer shows each entry's name and uses its value as the option id, so entries
		// sharing a value cannot be told apart when the choice is read back.
		formComponent = new RadioChoice<NameValueElementVo>("field", model, element.getElements(),
				new ChoiceRenderer<NameValueElementVo>("name", "value"));

		if (element.getDefaultValue() != null) {
		}
	}
}
