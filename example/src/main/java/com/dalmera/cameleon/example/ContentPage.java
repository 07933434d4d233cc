/*
 * Renders a content page's title and description through property models that read pageModel on
 * each render, so reloading the model updates them. It also shows the home page's title, looked up
 * by nav id, and a list of the child content pages under the current page id. Links reload the
 * model or redirect by nav id in two different ways. getCameleonPageId keeps the id from the first
 * request, and the reload link depends on that.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.ui.nav.WicketNavigationHelper;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.PropertyModel;

/**
 * A content page, with the page data helpers (documents by nav id and page id, reload, redirects).
 */
@CameleonTemplate(templateName = "Content")
public class ContentPage extends AbstractCameleonPage<ContentModel> {

	private Integer pageId;

	public ContentPage() throws PageNotFoundException {
		// The PropertyModel resolves "pageModel.title" at render time instead of copying the
		// value, so reloadPageModel shows up without rebuilding the label.
		add(new Label("title", new PropertyModel<String>(this, "pageModel.title")));
		add(new Label("description", new PropertyModel<String>(this, "pageModel.description")));
		addMenuPanel("menu", "selected", 1);
		// Nav id 1 is read as a HomeModel. Its title is copied once here, so a reload does not
		// change it.
		add(new Label("home", getDocumentByNavId(1, HomeModel.class).getTitle()));
		// The child list is fetched once, at construction, for the current menu's page id.
		add(new ListView<ContentModel>("subPages", getSubDocumentsByPageId(getCurrentMenu().getBreadcrumbs().getPageId(), ContentModel.class)) {
			@Override
			protected void populateItem(ListItem<ContentModel> item) {
				item.add(new Label("title", item.getModelObject().getTitle()));
			}
		});
		add(new Link<Void>("reload") {
			@Override
			public void onClick() {
				try {
					reloadPageModel();
				} catch (PageNotFoundException e) {
					throw new WicketRuntimeException(e);
				}
			}
		});
		add(new Link<Void>("toTeam") {
			@Override
			public void onClick() {
				// Redirects through the page's own helper, while the next link sets the redirect
				// target on the request cycle directly.
				redirectToPageFromNavId(3);
			}
		});
		add(new Link<Void>("toAbout") {
			@Override
			public void onClick() {
				getRequestCycle().setRequestTarget(WicketNavigationHelper.getRedirectTargetFromNavId(2));
			}
		});
	}

	/**
	 * The page id is kept from the page's own request, since the reload link's request has no menu.
	 */
	@Override
	protected Integer getCameleonPageId() {
		// The first call happens during construction, on the page's own request, and stores the
		// id; later calls return the stored id.
		if (pageId == null) {
			pageId = super.getCameleonPageId();
		}
		return pageId;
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
