/*
 * Base panel for read-only confirmation views of a form element: it shows the element's label and
 * takes its visibility from the element. Subclasses add the display of the value and may narrow
 * visibility further.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public abstract class BaseFormConfirm<T extends AbstractElementVo<? extends Object>> extends Panel {

	private static final long serialVersionUID = 6204372272821172979L;

	public BaseFormConfirm(String id, T element) {
		super(id);

		// Escaping is off, so HTML in the element's label renders as markup.
		add(new Label("label", element.getLabel()).setEscapeModelStrings(false));

		setVisible(element.isVisible());

	}
}
