/*
 * Label that mirrors the feedback message of one form component and is recomputed before every
 * render. When a message exists, it shows either the fixed text given at construction or the
 * message itself, and sets its class to "feedbacklabel" plus the message level. Without a message,
 * it has no model and shows nothing.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.component;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class FeedbackLabel extends Label {
	private final FormComponent component;
	/**
	 * Optional fixed text shown in place of the component's own message; null means the message
	 * text is used.
	 */
	private IModel text = null;
	
	public FeedbackLabel(String id, FormComponent component) {
		super(id);
		this.component = component;
	}
	
	public FeedbackLabel(String id, FormComponent component, String text) {
		this(id, component, new Model(text));
	}
	
	public FeedbackLabel(String id, FormComponent component, IModel model) {
		super(id);
		this.component = component;
		this.text = model;
	}

	@Override
	protected void onBeforeRender() {
		super.onBeforeRender();
		
		// Cleared first so that text from an earlier render does not linger when the message is
		// gone.
		setDefaultModel(null);

		if (component.getFeedbackMessage() != null) {
			
			if (this.text != null) {
				setDefaultModel(text);
			}
			else {
				setDefaultModel(new Model(component.getFeedbackMessage().getMessage()));
			}
			
			// The class combines "feedbacklabel" with the level name of the current message, so
			// styling can differ between, for example, errors and information.
			add(new AttributeModifier("class", true, new Model("feedbacklabel " + component.getFeedbackMessage().getLevelAsString())));
		} 
		else {
			setDefaultModel(null);
		}
	}
	
	/**
	 * Delegates to the watched component, so subclasses can base their visibility on it.
	 */
	public final boolean isValid() {
		return component.isValid();
	}
}
