/*
 * Base panel that turns a form element description into an editable field with a linked label. The
 * constructor first calls the subclass's buildField, which must assign formComponent, and then
 * hands that component back to the element and applies the element's required flag, visibility and
 * label text. It also attaches ValidationStyleBehavior. The label's for attribute points at the
 * component's markup id, and required elements get a "required" class on the label.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.extension.wicket.ui.form.component.ValidationStyleBehavior;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.AttributeModifier;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public abstract class BaseFormField<T, Y extends AbstractElementVo<? extends Object>> extends Panel {

	private static final long serialVersionUID = 6204372272821172979L;

	protected Label label;
    
    /**
     * Assigned by buildField during construction; every step after that call relies on it being
     * non-null.
     */
    protected FormComponent<T> formComponent;
    
    public BaseFormField(String id, Y element, IModel<T> model) {
        super(id);
        
        // Runs before the subclass constructor body and its field initializers, so buildField
        // cannot rely on subclass fields set there.
        buildField(element, model);
        
        element.setRenderObject(formComponent);
        
        formComponent.setRequired(element.isRequired());
        formComponent.setVisible(element.isVisible());
        formComponent.setLabel(new Model(element.getLabel()));
        // Makes sure the id used for the label's for attribute is actually written to the markup.
        formComponent.setOutputMarkupId(true);

        formComponent.add(new ValidationStyleBehavior());

        label = new Label("label", element.getLabel());

        label.setEscapeModelStrings(false);
        label.add(new AttributeModifier("for", true, new Model(formComponent.getMarkupId())));
        if (element.isRequired()) {
            // The appender adds "required" after any class the label markup already has, separated
            // by a space.
            label.add(new AttributeAppender("class", true, new Model("required"), " "));
        }
        // A blank label hides only the label component, not the field.
        label.setVisible(StringUtils.isNotBlank(element.getLabel()));
        add(label);
        
        add(formComponent);
        
        // Element CSS replaces the class attribute of the panel's own tag.
        if (element.getCss() != null) {
        	add(new AttributeModifier("class", true, new Model(element.getCss())));
        }
       
        setVisible(element.isVisible());

    }
    
    /**
     * Override this method to customize how the field is built.
     */
    protected abstract void buildField(Y element, IModel<T> model);
}
