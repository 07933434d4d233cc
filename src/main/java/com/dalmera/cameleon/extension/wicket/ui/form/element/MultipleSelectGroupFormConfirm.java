/*
 * Confirmation panel for a multi-select answer that lists the name of each selected entry. Entries
 * with a null value are hidden rather than listed, and the whole panel hides when the selection is
 * null or empty.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class MultipleSelectGroupFormConfirm extends BaseFormConfirm<SelectGroupElementsVo> {

	private static final long serialVersionUID = 3437273405019896260L;

	/**
	 * Read on each visibility check, so the panel follows changes to the selection.
	 */
	private IModel<List<NameValueElementVo>> model;
	
	public MultipleSelectGroupFormConfirm(String id, SelectGroupElementsVo element,
			IModel<List<NameValueElementVo>> model) {
		super(id, element);
		
		this.model = model;

		add(new NameValueElementList("item", model));

	}
	
	private class NameValueElementList extends ListView<NameValueElementVo> {
		private static final long serialVersionUID = 5551379776419407026L;

		public NameValueElementList(String id, IModel<? extends List<? extends NameValueElementVo>> model) {
			super(id, model);
		}

		@Override
		protected void populateItem(ListItem<NameValueElementVo> item) {
			if (item.getModelObject().getValue() == null) {
				// A hidden item is not rendered, so the missing label child is never looked up.
				item.setVisible(false);
			}
			else {
				// Reads "name" from the entry object fetched now, at render time.
				Label label = new Label("label", new PropertyModel(item.getModelObject(), "name"));
				item.add(label);
			}
		}		
	}
	
	
	@Override
	public boolean isVisible() {
		
		// A null or empty selection hides the panel, label included.
		return super.isVisible() && model.getObject() != null && model.getObject().size() != 0;
	}
	
}
