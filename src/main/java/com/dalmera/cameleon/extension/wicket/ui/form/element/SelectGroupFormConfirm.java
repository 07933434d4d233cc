/*
 * Renders the read-only confirmation of a drop-down choice: a label showing the name of the
 * selected name/value element, visible only while a selection exists.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class SelectGroupFormConfirm extends BaseFormConfirm<SelectGroupElementsVo> {
	private static final long serialVersionUID = -7637981201209037325L;

	private IModel<NameValueElementVo> model;
	
	public SelectGroupFormConfirm(String id, SelectGroupElementsVo element, IModel<NameValueElementVo> model) {
		super(id, element);
		this.model = model;
		// PropertyModel reads the name of whatever the model holds at render time, so the label
		// follows later changes to the selection instead of a value fixed here.
		add(new Label("confirm", new PropertyModel(model, "name")));
	}
	
	public boolean isVisible() {
		// Hides the confirmation when nothing was chosen, on top of the visibility the base class
		// decides.
		return super.isVisible() && model.getObject()!= null;
	}
}
