/*
 * Builds a multi-line text input bound to a String model. It attaches validators from the
 * element's settings: a minimum and a maximum length when set, and a regular-expression pattern
 * when one is given.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextAreaElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;
import org.apache.wicket.validation.validator.PatternValidator;
import org.apache.wicket.validation.validator.StringValidator;

public class TextAreaFormField extends BaseFormField<String, TextAreaElementVo> {
	private static final long serialVersionUID = -5300471693168434622L;

	public TextAreaFormField(String id, TextAreaElementVo element, IModel<String> model) {
		super(id, element, model);
	}
	
	/**
	 * Each rule is optional. A null bound or a blank pattern adds no validator, so the field then
	 * accepts input of any length or content.
	 */
	protected void buildField(final TextAreaElementVo element, IModel<String> model) {
		// field
		formComponent = new TextArea<String>("field", model);

		if(element.getDefaultValue()!=null) {
		}
		
		// set behaviour
		if(element.getMinLength()!=null)
			formComponent.add(StringValidator.MinimumLengthValidator.minimumLength(element.getMinLength()));
		// For example, with a maximum length of 200, a 201-character entry fails validation and
		// the model keeps its previous value.
		if(element.getMaxLength()!=null)
			formComponent.add(StringValidator.MaximumLengthValidator.maximumLength(element.getMaxLength()));
		// PatternValidator requires the whole input to match, so the pattern [0-9]+ rejects "a1".
		// The expression is compiled here, so an invalid one fails while the field is being built.
		if(StringUtils.isNotBlank(element.getValidationRegEx()))
			formComponent.add(new PatternValidator(element.getValidationRegEx()));
	}
}
