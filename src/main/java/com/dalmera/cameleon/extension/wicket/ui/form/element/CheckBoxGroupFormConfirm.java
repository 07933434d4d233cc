/*
 * Confirmation panel for a checkbox group that lists the selected entries by name. The panel and
 * its inner group container both hide when the selection model holds null or an empty list. An
 * entry whose value is null is the free-text "other" choice and is preceded by the element's other
 * label; every other entry shows only its name.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.CheckboxGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;

import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class CheckBoxGroupFormConfirm extends BaseFormConfirm<CheckboxGroupElementsVo> {

	private static final long serialVersionUID = -3607431384386277369L;

	/**
	 * Read on each visibility check, so the panel follows changes to the selection between
	 * renders.
	 */
	private IModel<List<NameValueElementVo>> model;
	
	/**
	 * Used by list items to fetch the label shown before the "other" entry.
	 */
	private CheckboxGroupElementsVo element;
	
	public CheckBoxGroupFormConfirm(String id, CheckboxGroupElementsVo element,
			IModel<List<NameValueElementVo>> model) {
		super(id, element);
		
		this.model = model;
		this.element = element;

		GroupWMC groupWMC = new GroupWMC("group");
		
		groupWMC.add(new NameValueElementList("item", model));
		
		add(groupWMC);

	}
	
	private class GroupWMC extends WebMarkupContainer {
		private static final long serialVersionUID = 3422111064149849211L;

		public GroupWMC(String id) {
			super(id);
		}

		@Override
		public boolean isVisible() {
			// A missing or empty selection hides the group markup.
			return super.isVisible() && model.getObject() != null && model.getObject().size() != 0;
		}
	}
	
	private class NameValueElementList extends ListView<NameValueElementVo> {
		private static final long serialVersionUID = 5551379776419407026L;

		public NameValueElementList(String id, IModel<? extends List<? extends NameValueElementVo>> model) {
			super(id, model);
		}

		@Override
		protected void populateItem(ListItem<NameValueElementVo> item) {
			// A null value marks the entry typed into the "other" text field, as built by
			// CheckBoxGroupFormField.
			if (item.getModelObject().getValue() == null) {
				item.add(new Label("otherLabel", element.getOtherLabel()));
				
				// The PropertyModel wraps the entry object fetched now, not the item model, and
				// reads its "name" at render time.
				Label label = new Label("label", new PropertyModel(item.getModelObject(), "name"));
				item.add(label);
			}
			else {
				// The markup still expects an otherLabel child, so a hidden placeholder fills that
				// id.
				item.add(new WebMarkupContainer("otherLabel").setVisible(false));
				
				Label label = new Label("label", new PropertyModel(item.getModelObject(), "name"));
				item.add(label);
			}
		}		
	}
	
	@Override
	public boolean isVisible() {
		
		// For example, a model holding an empty list gives size 0, so nothing of the panel
		// renders.
		return super.isVisible() && model.getObject() != null && model.getObject().size() != 0;
	}
	
}
