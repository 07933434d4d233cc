/*
 * Multi-select list field built on BaseFormField that offers the element's entries and stores the
 * chosen ones in the collection model. The required flag, label and error styling come from the
 * base constructor.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;

import java.util.Collection;

import org.apache.wicket.markup.html.form.ListMultipleChoice;
import org.apache.wicket.model.IModel;

public class MultipleSelectGroupFormField extends BaseFormField<Collection<NameValueElementVo>,SelectGroupElementsVo> {
	

	private static final long serialVersionUID = 2473702501932701300L;

	public MultipleSelectGroupFormField(String id, SelectGroupElementsVo element, IModel<Collection<NameValueElementVo>> model) {
		super(id, element, model);
	}
   
	@Override
	protected void buildField(SelectGroupElementsVo element, IModel<Collection<NameValueElementVo>> model) {
		// With no renderer given, each option is displayed by converting the entry to text, and
		// its option id is its index in the choice list.
		formComponent = new ListMultipleChoice<NameValueElementVo>("field", model, element.getElements());
		
		if (element.getDefaultValue() != null) {
		}

		
	}

}
