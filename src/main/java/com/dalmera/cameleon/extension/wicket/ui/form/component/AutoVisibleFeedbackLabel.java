/*
 * Feedback label that shows itself only while its form component is invalid or holds a feedback or
 * error message, and only if its own visibility setting also allows it.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.component;

import org.apache.wicket.markup.html.form.FormComponent;

public final class AutoVisibleFeedbackLabel extends FeedbackLabel {
	private static final long serialVersionUID = 772L;

	/**
	 * Kept here as well because the parent's reference is private.
	 */
	private final FormComponent<?> component;

	public AutoVisibleFeedbackLabel(String id, FormComponent<?> component) {
		super(id, component);

		this.component = component;
	}

	@Override
	public boolean isVisible() {
		return super.isVisible()
				&& (!isValid() || component.hasFeedbackMessage() || component.hasErrorMessage());
	}

}
