/*
 * Number field built on BaseFormField: buildField creates a text field bound to a Long model and
 * adds minimum and maximum validators when the element defines those bounds. Wicket converts the
 * text to a Long before validators run, so non-numeric input fails at conversion.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NumberElementVo;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.validation.validator.MaximumValidator;
import org.apache.wicket.validation.validator.MinimumValidator;

/**
 * An input field that accepts long values.
 *
 */
public class LongFormField extends BaseFormField<Long,NumberElementVo> {

	private static final long serialVersionUID = -1864778834361378897L;


	public LongFormField(String id, NumberElementVo element, IModel<Long> model) {
        super(id, element, model);
    }

	@Override
	protected void buildField(NumberElementVo element, IModel<Long> model) {
		// Must assign formComponent here, because the base constructor uses it as soon as this
		// method returns.
		formComponent = new TextField<Long>("field", model);

		if (element.getDefaultValue() != null) {
		}

		if (element.getMinValue() != null) {
			// The bound is inclusive: with a minimum of 5, 4 is rejected and 5 is accepted.
			formComponent.add(new MinimumValidator<Long>(element.getMinValue()));
		}

		if (element.getMaxValue() != null) {
			formComponent.add(new MaximumValidator<Long>(element.getMaxValue()));
		}
	}
   
}
