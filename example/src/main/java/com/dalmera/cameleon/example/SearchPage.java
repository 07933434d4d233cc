/*
 * Shows a search box prefilled with the q request parameter and a result panel with two results
 * per page. Both panels get the nav id of this page's own model.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.panel.SolrSearchPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.SolrSearchResultPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

/**
 * Search results for the parameter q, two a page, the page index in p.
 */
@CameleonTemplate(templateName = "Search")
public class SearchPage extends AbstractCameleonPage<SearchModel> {

	public SearchPage() throws PageNotFoundException {
		Integer navId = getPageModel().getNavId();
		// getParameter gives null when q is absent, and that null is passed to the panel as is.
		add(new SolrSearchPanel("search", navId, getRequest().getParameter("q")));
		add(new SolrSearchResultPanel("results", navId, 2));
	}

	@Override
	protected Class<SearchModel> getPageModelClass() {
		return SearchModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
