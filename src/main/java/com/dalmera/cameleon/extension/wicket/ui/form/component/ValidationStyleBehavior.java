/*
 * Render-time behavior that marks an invalid form component by appending an error class to its tag
 * and leaves the markup of valid components unchanged. It holds no state beyond the class name and
 * acts on whichever component it is rendered for.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.component;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.CheckGroup;
import org.apache.wicket.markup.html.form.FormComponent;

public class ValidationStyleBehavior extends AbstractBehavior {

	private static final long serialVersionUID = 6278576038620549284L;
	/**
	 * Defaults to "error"; the one-argument constructor overrides it.
	 */
	private String errorClass = "error";
	
	public ValidationStyleBehavior () {
	
	}
	
	public ValidationStyleBehavior(String errorClass) {
		this.errorClass = errorClass;
	}

	@Override
	public void onComponentTag(Component component, ComponentTag tag) {
		if (component instanceof CheckGroup) {
			if (!((CheckGroup) component).isValid()) {
				
			}
		}
		
		// The cast requires a FormComponent; any other component throws ClassCastException.
		FormComponent<?> comp = (FormComponent) component;
		if (!comp.isValid()) {
			// An existing class is kept, with the error class added after a space, so "text"
			// becomes "text error"; without a class attribute, the tag gets the error class alone.
			if (tag.getAttributes().containsKey("class")) {
				tag.getAttributes().put("class", tag.getAttribute("class") + " " + errorClass);
			}
			else {
				tag.getAttributes().put("class", errorClass);
			}
		}
	}

}
