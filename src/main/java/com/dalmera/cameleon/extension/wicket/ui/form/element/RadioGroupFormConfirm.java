/*
 * Confirmation panel that shows the name of the chosen radio entry and hides itself when nothing
 * was chosen.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.RadioGroupElementsVo;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class RadioGroupFormConfirm extends BaseFormConfirm<RadioGroupElementsVo> {

	private static final long serialVersionUID = -7637981201209037325L;

	private IModel<NameValueElementVo> model;
	
	public RadioGroupFormConfirm(String id, RadioGroupElementsVo element,
			IModel<NameValueElementVo> model) {
		super(id, element);
		
		this.model = model;
		
		// The PropertyModel wraps the model rather than its object, so the name is read at render
		// time from whatever the model then holds.
		add(new Label("confirm", new PropertyModel(model,"name")));
	}

	@Override
	public boolean isVisible() {
		
		// A null selection hides the whole panel, label included.
		return super.isVisible() && model.getObject() != null;
	}
	

	
}
