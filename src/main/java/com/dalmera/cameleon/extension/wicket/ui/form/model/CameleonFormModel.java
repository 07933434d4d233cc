package com.dalmera.cameleon.extension.wicket.ui.form.model;

import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;

import org.apache.wicket.model.IModel;

/**
 * The value of one field kept by GenericFormModel, with the type of its element.
 */
public class CameleonFormModel implements IModel {

	private static final long serialVersionUID = 4960563436478541165L;

	private ElementType elementType;

	private Object object;

	public ElementType getElementType() {
		return elementType;
	}

	public void setElementType(final ElementType elementType) {
		this.elementType = elementType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(final Object object) {
		this.object = object;
	}

	public void detach() {}
}
