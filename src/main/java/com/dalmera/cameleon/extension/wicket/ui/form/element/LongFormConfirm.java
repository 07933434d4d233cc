/*
 * Confirmation panel that shows a numeric answer as text and hides itself when the model holds no
 * value.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NumberElementVo;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;

public class LongFormConfirm extends BaseFormConfirm<NumberElementVo> {

	private static final long serialVersionUID = -130046948250074234L;

	/**
	 * Kept so that isVisible can test for a value on each render.
	 */
	private IModel<Long> model;
   
	public LongFormConfirm(String id, NumberElementVo element, IModel<Long> model) {
		super(id, element);
		
		this.model = model;
		
		add(new Label("confirm", model));
	}

	@Override
	public boolean isVisible() {
		
		// A null value, such as a field left empty, hides the whole panel, label included.
		return super.isVisible() && model.getObject() != null;
	}

}
