/*
 * Adapts one entry of a shared GenericFormModel to the single-value IModel interface, so a field
 * component can bind to it by element id.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.model;

import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;

import org.apache.wicket.model.IModel;

public class PropertyFormModel implements IModel {

	private final String id;
	
	private final ElementType elementType;
	
	private final GenericFormModel internalModel;
	
	public PropertyFormModel(final String id, final ElementType elementType, final GenericFormModel internalModel) {
		this.id = id;
		this.elementType = elementType;
		this.internalModel = internalModel;
	}

	@Override
	public Object getObject() {
		// Null until a value has been set for this id.
		return internalModel.getObject(id);
	}

	public void setObject(final Object object) {
		internalModel.setObject(id, elementType, object);
	}

	public void detach() {}
	
}
