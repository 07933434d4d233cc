/*
 * Renders the "Content" template: it labels the title taken from the ContentModel, adds a menu
 * panel, and uses the same title as the page title.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import org.apache.wicket.markup.html.basic.Label;

@CameleonTemplate(templateName = "Content")
public class ContentPage extends AbstractCameleonPage<ContentModel> {

	public ContentPage() throws PageNotFoundException {
		add(new Label("title", getPageModel().getTitle()));
		addMenuPanel("menu", "selected", 1);
	}

	@Override
	protected Class<ContentModel> getPageModelClass() {
		return ContentModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getTitle();
	}
}
