/*
 * Ajax behavior that, when the given client event fires on a form component, re-renders that
 * component with a CSS class that reflects its validity, and also re-renders an optional companion
 * component. Wicket calls onError when conversion or validation fails and onUpdate when both
 * succeed, and each routes through changeCssClass with the validity it expects. On any render,
 * onComponentTag appends the error class to the tag of an invalid component.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.component;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.CheckGroup;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;

public class AjaxValidationStyleBehavior extends AjaxFormComponentUpdatingBehavior {

	private static final long serialVersionUID = 5477581712943037269L;
	/**
	 * Optional extra component added to every Ajax response, such as a feedback label; null means
	 * only the form component is refreshed.
	 */
	private Component updateComponent = null;
	/**
	 * Class used for invalid input; "error" unless the three-argument constructor supplies
	 * another.
	 */
	private String errorClass = "error";

	public AjaxValidationStyleBehavior(String event, Component updateComponent) {
		super(event);
		this.updateComponent = updateComponent;
	}

	public AjaxValidationStyleBehavior(String event, Component updateComponent, String errorClass) {
		super(event);
		this.updateComponent = updateComponent;
		this.errorClass = errorClass;
	}

	@Override
	protected void onError(AjaxRequestTarget ajaxRequestTarget, RuntimeException e) {
		changeCssClass(ajaxRequestTarget, false, errorClass);
	}

	@Override
	protected void onUpdate(AjaxRequestTarget ajaxRequestTarget) {
		changeCssClass(ajaxRequestTarget, true, "");
	}

	/**
	 * Replaces the class attribute with "formcomponent " plus cssClass only when the component's
	 * validity matches the expected one; for example, after a failed update valid is false and the
	 * class becomes "formcomponent error". The companion component is added whether or not the
	 * class changed.
	 */
	private void changeCssClass(AjaxRequestTarget ajaxRequestTarget, boolean valid, String cssClass) {
		FormComponent formComponent = getFormComponent();
		if (formComponent.isValid() == valid) {
			formComponent.add(new AttributeModifier("class", true, new Model("formcomponent " + cssClass)));
			ajaxRequestTarget.addComponent(formComponent);
		}
		if (updateComponent != null) {
			ajaxRequestTarget.addComponent(updateComponent);
		}
	}

	@Override
	public void onComponentTag(ComponentTag tag) {
		super.onComponentTag(tag);

		Component component = this.getComponent();
		if (component instanceof CheckGroup) {
			if (!((CheckGroup) component).isValid()) {
			}
		}

		// The cast requires the behavior to sit on a FormComponent; any other component throws
		// ClassCastException here.
		FormComponent<?> comp = (FormComponent) component;
		if (!comp.isValid()) {
			// An existing class keeps its value with the error class added after a space, so
			// "input" on an invalid field becomes "input error".
			if (tag.getAttributes().containsKey("class")) {
				tag.getAttributes().put("class", tag.getAttribute("class") + " " + errorClass);
			}
			else {
				tag.getAttributes().put("class", errorClass);
			}
		}
	}

}
