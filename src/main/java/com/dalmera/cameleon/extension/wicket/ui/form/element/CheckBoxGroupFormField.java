/*
 * Panel that edits a checkbox group described by a CheckboxGroupElementsVo and stores the checked
 * NameValueElementVo objects in the given collection model. A CheckGroup holds one Check per
 * listed element. When the element allows it, the group also holds an extra "other" Check, whose
 * name is typed into a text field. Minimum and maximum selection counts become validators on the
 * group. Unlike BaseFormField, it builds everything in its own constructor, and each label's for
 * attribute joins the group's markup id and the check's markup id with a dash.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.extension.wicket.ui.form.component.ValidationStyleBehavior;
import com.dalmera.cameleon.extension.wicket.ui.form.element.validator.CameleonListValidator;
import com.dalmera.cameleon.sdk.form.vo.formelement.CheckboxGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;

import java.util.Collection;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Check;
import org.apache.wicket.markup.html.form.CheckGroup;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;

/**
 * A group of checkboxes, with an optional free-text "other" entry. The underlying model
 * holds the selected elements.
 */
public class CheckBoxGroupFormField extends Panel {

	private static final long serialVersionUID = -1864778834361378897L;

	protected Label label;

	/**
	 * A CheckGroup; on submit, its model collection receives the object of every ticked Check.
	 */
	protected FormComponent<Collection<NameValueElementVo>> formComponent;
	
	public CheckBoxGroupFormField(String id, CheckboxGroupElementsVo element, IModel<Collection<NameValueElementVo>> model) {
		super(id);

		formComponent = new CheckGroup<NameValueElementVo>("group", model);
		OptionListView grid = new OptionListView("checkBox", element.getElements());
		// Reusing items keeps the same Check components across requests, so ticks survive a failed
		// validation instead of being rebuilt from the list.
		grid.setReuseItems(true);
		formComponent.add(grid);		
		
		if (element.getMinimumSelected() != null) {
			// Limits apply only when the element sets them; a null bound adds no validator.
			formComponent.add(new CameleonListValidator.MinimumSelectedValidator(element.getMinimumSelected()));
		}

		if (element.getMaximumSelected() != null) {
			formComponent.add(new CameleonListValidator.MaximumSelectedValidator(element.getMaximumSelected()));
		}
		
		// Renders the group's own tag as well as its body, so the tag can carry the markup id and
		// the class added by ValidationStyleBehavior.
		formComponent.setRenderBodyOnly(false);
		formComponent.setRequired(element.isRequired());
		formComponent.setVisible(element.isVisible());
		formComponent.setLabel(new Model(element.getLabel()));
		
		formComponent.setOutputMarkupId(true);

		formComponent.add(new ValidationStyleBehavior());

		label = new Label("label", element.getLabel());
		label.setEscapeModelStrings(false);
		add(label);

		add(formComponent);
		
        if (element.isOther()) {
        		WebMarkupContainer hasOther = new WebMarkupContainer("hasOther");
        		
        		// One fresh entry per panel, whose name is bound to the text field below; when the
        		// other box is ticked, the collection receives this entry carrying the typed text.
        		Model<NameValueElementVo> otherModel = new Model<NameValueElementVo>(new NameValueElementVo());
        		
        		Label otherLabel = new Label("otherLabel", element.getOtherLabel());
        		
        		Check<NameValueElementVo> otherCheck = new Check<NameValueElementVo>("otherField", otherModel);
        		TextField<String> otherValue = new TextField("otherFieldValue", new PropertyModel(otherModel, "name"));
        		
        		// The for value joins the two markup ids with a dash; for example, group id
        		// "group3" and check id "otherField5" give "group3-otherField5".
        		otherLabel.add(new AttributeModifier("for", true, new Model(formComponent.getMarkupId() + 
        				"-" +	otherCheck.getMarkupId())));
        		
        		hasOther.add(otherLabel);
        		hasOther.add(otherCheck);
        		hasOther.add(otherValue);
        		
        		formComponent.add(hasOther);
        }
        else {
        		// A hidden placeholder fills the hasOther id that the markup expects.
        		formComponent.add(new WebMarkupContainer("hasOther").setVisible(false));
        }
        
		if (element.getCss() != null) {
			add(new AttributeModifier("class", true, new Model(element.getCss())));
		}
		
		// Hides the whole panel, label included, when the element is not visible.
		setVisible(element.isVisible());
	}

	/**
	 * List view that produces a labelled Check for each element offered by the group.
	 */
	private class OptionListView extends ListView<NameValueElementVo> {
		private static final long serialVersionUID = -2361099704705924912L;

		public OptionListView(String id, List<NameValueElementVo> dataProvider) {
			super(id, dataProvider);
		}

		@Override
		protected void populateItem(final ListItem<NameValueElementVo> item) {
			Label label = new Label("label", new PropertyModel(item.getModel(), "name"));
			label.setEscapeModelStrings(false);
			// The Check uses the list item's model, so ticking it adds that very element to the
			// group's collection.
			Check<NameValueElementVo> field = new Check<NameValueElementVo>("field", item.getModel());
			
			item.add(label);
			item.add(field);
			
	        // Uses the same pattern as the other label: group markup id, a dash, then the check's
	        // markup id.
	        label.add(new AttributeModifier("for", true, new Model(formComponent.getMarkupId() + 
	        			"-" +field.getMarkupId())));

		}
	}

}
