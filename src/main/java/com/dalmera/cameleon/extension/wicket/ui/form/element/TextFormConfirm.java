/*
 * Shows a single-line text answer read-only on the confirmation step. The panel is hidden whenever
 * the answer is blank.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;

public class TextFormConfirm extends BaseFormConfirm<TextElementVo> {
	private static final long serialVersionUID = -2824882668309150718L;

	private IModel<String> model;
	
	public TextFormConfirm(String id, TextElementVo element, IModel<String> model) {
		super(id, element);
		this.model = model;
		add(new Label("confirm", model));
	}
	
	public boolean isVisible() {
		// Checked at each render, so clearing the value after construction also hides the panel.
		return super.isVisible() && StringUtils.isNotBlank(model.getObject());
	}
}
