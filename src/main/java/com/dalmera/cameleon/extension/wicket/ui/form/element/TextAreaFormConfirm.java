/*
 * Shows the entered multi-line text read-only on the confirmation step, and hides the whole panel
 * when that text is null, empty or only whitespace.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextAreaElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;

public class TextAreaFormConfirm extends BaseFormConfirm<TextAreaElementVo> {
	private static final long serialVersionUID = -4205678929796522173L;

	private IModel<String> model;
	
	public TextAreaFormConfirm(String id, TextAreaElementVo element, IModel<String> model) {
		super(id, element);
		this.model = model;
		// The label is bound to the model itself, so it renders the value current at render time.
		add(new Label("confirm", model));
	}
	
	public boolean isVisible() {
		return super.isVisible() && StringUtils.isNotBlank(model.getObject());
	}
}
