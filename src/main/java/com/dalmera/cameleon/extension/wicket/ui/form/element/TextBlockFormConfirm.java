/*
 * Displays a static label and text block on the confirmation step. The text comes from the
 * element's configured label and default value, not from user input.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextBlockElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class TextBlockFormConfirm extends Panel {
	private static final long serialVersionUID = 2604011483430938966L;

	public TextBlockFormConfirm(String id, TextBlockElementVo element) {
		super(id);
		Label label = new Label("label", element.getLabel());
		// Each part hides itself when its text is blank. An element with only a value therefore
		// shows no empty label.
		label.setVisible(StringUtils.isNotBlank(element.getLabel()));
		Label value = new Label("value", element.getDefaultValue());
		value.setVisible(StringUtils.isNotBlank(element.getDefaultValue()));
		// The value is written out without HTML escaping, so markup in the default value renders
		// as markup.
		value.setEscapeModelStrings(false);
		add(label);
		add(value);
		// The element's own visibility flag decides whether the panel appears at all.
		setVisible(element.isVisible());
	}
}
