/*
 * A list view that renders each form element through CameleonFormHelper, as either an editable
 * field panel or a read-only confirmation panel, depending on the flag given at construction.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.generic;

import com.dalmera.cameleon.extension.wicket.util.CameleonFormHelper;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;

public class CameleonFormList extends ListView<AbstractElementVo> {

    private boolean isConfirmed;

    @SuppressWarnings("unchecked")
	public CameleonFormList(final String id, final List<AbstractElementVo<? extends Serializable>> elements, final boolean isConfirmed) {
        super(id, elements);
        this.isConfirmed = isConfirmed;
        // With item reuse, existing field panels and their models are kept between renders instead
        // of being rebuilt from the element list each time.
        super.setReuseItems(true);
    }

    @Override
    protected void populateItem(final ListItem<AbstractElementVo> item) {
        final AbstractElementVo elementVo = item.getModelObject();
        final WebMarkupContainer panel;
        if (isConfirmed) {
            panel = CameleonFormHelper.createFormConfirmPanel("field", elementVo);
        }
        else {
            panel = CameleonFormHelper.createFormFieldPanel("field", elementVo);
        }
        item.add(panel);
    }
}
