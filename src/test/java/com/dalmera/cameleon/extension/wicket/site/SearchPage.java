/*
 * Renders the Search template with a SolrSearchResultPanel keyed by the nav id from the current
 * menu's breadcrumbs; HomeModel is used only for the page name that becomes the title.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.panel.SolrSearchResultPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

/**
 * The search result page: two results a page.
 */
@CameleonTemplate(templateName = "Search")
public class SearchPage extends AbstractCameleonPage<HomeModel> {

	public SearchPage() throws PageNotFoundException {
		add(new SolrSearchResultPanel("results", getCurrentMenu().getBreadcrumbs().getNavId(), 2));
	}

	@Override
	protected Class<HomeModel> getPageModelClass() {
		return HomeModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
