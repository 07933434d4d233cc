/*
 * Two Wicket validators check how many name/value entries a multi-select collection holds, and
 * each raises the default error through error(validatable) when its bound is crossed. A bound of
 * -1 turns the check off, and -1 is also what a null constructor argument leaves in place.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element.validator;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;

import java.util.Collection;

import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.validator.AbstractValidator;

public abstract class CameleonListValidator extends AbstractValidator<Collection<NameValueElementVo>> {
	
	public static class MinimumSelectedValidator extends CameleonListValidator {

		private Integer minimumSelected = -1;
		
		public MinimumSelectedValidator(final Integer minimumSelected) {
			if (minimumSelected != null) {
				this.minimumSelected = minimumSelected;
			}
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onValidate(final IValidatable<Collection<NameValueElementVo>> validatable) {
			final Collection<NameValueElementVo> value = validatable.getValue();
			// The bound is inclusive: with minimumSelected 2, a selection of 2 passes and a
			// selection of 1 fails.
			if (minimumSelected != -1 && value.size() < minimumSelected) {
				error(validatable);
			}
		}
		
	}
	
	public static class MaximumSelectedValidator extends CameleonListValidator {

		private Integer maximumSelected = -1;
		
		public MaximumSelectedValidator(final Integer maximumSelected) {
			if (maximumSelected != null) {
				this.maximumSelected = maximumSelected;
			}
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onValidate(final IValidatable<Collection<NameValueElementVo>> validatable) {
			final Collection<NameValueElementVo> value = validatable.getValue();
			// Exactly maximumSelected items still pass: with maximumSelected 3, four selected
			// items fail.
			if (maximumSelected != -1 && value.size() > maximumSelected) {
				error(validatable);
			}
		}
		
	}
	
}
