package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

/**
 * A page for any model: its subclasses bind the model type, which the indexer resolves through M.
 */
public abstract class GenericPage<M extends AbstractCameleonModel> extends AbstractCameleonPage<M> {

	public GenericPage() throws PageNotFoundException {
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
