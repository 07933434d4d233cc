/*
 * Keeps form values in a map keyed by element id, each wrapped in a CameleonFormModel that also
 * records the element type; PropertyFormModel reads and writes single entries.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.model;

import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;

import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.model.IModel;

public class GenericFormModel implements IModel {
	

	private Map<String, CameleonFormModel> data = new HashMap<String, CameleonFormModel>();
	
	public Object getObject(final String id) {
		if (data.containsKey(id)) {
			return data.get(id).getObject();
		}
		return null;
	}
	
	/**
	 * Each call replaces the entry for that id with a new wrapper rather than updating the
	 * existing one.
	 */
	public void setObject(final String id, final ElementType elementType, final Object object) {
		final CameleonFormModel cameleonFormModel = new CameleonFormModel();
		cameleonFormModel.setElementType(elementType);
		cameleonFormModel.setObject(object);
		data.put(id, cameleonFormModel);
	}
	
	@Override
	public Map<String, CameleonFormModel> getObject() {
		return data;
	}

	/**
	 * The map as a whole cannot be replaced; values change only through the id-based setObject.
	 */
	public void setObject(final Object object) {
		throw new UnsupportedOperationException();
	}

	public void detach() {}
	
}
