/*
 * Displays a static label and text block inside the form, built the same way as the confirmation
 * variant. It also applies an optional CSS class from the element to the panel.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.TextBlockElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

public class TextBlockFormField extends Panel {
	private static final long serialVersionUID = 2604011483430938966L;

	public TextBlockFormField(String id, TextBlockElementVo element) {
		super(id);
		Label label = new Label("label", element.getLabel());
		label.setVisible(StringUtils.isNotBlank(element.getLabel()));
		Label value = new Label("value", element.getDefaultValue());
		// Blank label or value text hides only that part, not the whole panel.
		value.setVisible(StringUtils.isNotBlank(element.getDefaultValue()));
		// Escaping is turned off, so HTML in the default value is rendered rather than shown as
		// text.
		value.setEscapeModelStrings(false);
		add(label);
		add(value);
		if(element.getCss()!=null) {
			// The true flag adds the class attribute even when the markup tag has none. An
			// existing class value is replaced, not appended to.
			add(new AttributeModifier("class", true, new Model<String>(element.getCss())));
		}
		// Visibility is fixed at construction from the element's flag.
		setVisible(element.isVisible());
	}
}
