/*
 * Builds a single-line text input bound to a String model. Optional length and pattern validators
 * come from the element's settings.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.validation.validator.PatternValidator;
import org.apache.wicket.validation.validator.StringValidator;

public class TextFormField extends BaseFormField<String, TextElementVo> {
	private static final long serialVersionUID = -1864778834361378897L;
	
	public TextFormField(String id, TextElementVo element, IModel<String> model) {
		super(id, element, model);
	}
	
	/**
	 * Validators are added only for the limits the element actually defines. The field keeps no
	 * other state beyond formComponent.
	 */
	protected void buildField(final TextElementVo element, IModel<String> model) {
		// field
		formComponent = new TextField<String>("field", model);

		if(element.getDefaultValue()!=null) {
		}
		
		// set behaviour
		if(element.getMinLength()!=null)
			formComponent.add(StringValidator.MinimumLengthValidator.minimumLength(element.getMinLength()));
		// For example, a maximum length of 10 rejects "abcdefghijk" (11 characters), and Wicket
		// then leaves the model unchanged.
		if(element.getMaxLength()!=null)
			formComponent.add(StringValidator.MaximumLengthValidator.maximumLength(element.getMaxLength()));
		// The regular expression must match the entire input, not a substring. Whitespace-only
		// patterns count as blank and add no validator.
		if(StringUtils.isNotBlank(element.getValidationRegEx()))
			formComponent.add(new PatternValidator(element.getValidationRegEx()));
	}
}
