package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.nav.NavIdLink;
import com.dalmera.cameleon.extension.wicket.ui.nav.WicketNavigationHelper;
import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.Model;

/**
 * The Content pages again at "url.nav": shows what the page data helpers find, a menu of level 2 and
 * nav id links; "?to=page" or "?to=helper" redirects to nav 3, and the "again" link reloads the
 * model and redirects to the root menu's first entry.
 */
@CameleonTemplate(templateName = "Content", extension = "nav")
public class NavPage extends GenericPage<ContentModel> {

	private Integer pageId;

	public NavPage() throws PageNotFoundException {
		String to = getRequest().getParameter("to");
		if ("page".equals(to)) {
			redirectToPageFromNavId(3);
		} else if ("helper".equals(to)) {
			getRequestCycle().setRequestTarget(WicketNavigationHelper.getRedirectTargetFromNavId(3));
		}
		add(new Label("data", getDocumentlByPageId(3, ContentModel.class).getTitle() + "|"
				+ getDocumentByNavId(2, ContentModel.class).getTitle() + "|"
				+ names(getSubDocumentsByPageId(2, ContentModel.class))
				+ names(getSubDocumentsByNavId(1, ContentModel.class))
				+ names(getDocumentsByPageId(1, HomeModel.class, ContentModel.class)) + "|"
				+ reloadPageModel().getTitle()));
		addMenuPanel("menu", "on", 2);
		MenuVo parent = getCurrentMenu().getParent();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("q", "x");
		params.put("p", "1");
		add(new NavIdLink("params", new Model<Integer>(2), params));
		add(new NavIdLink("direct", parent));
		add(new NavIdLink("sub", 3, parent));
		add(new NavIdLink("notSub", 2, parent));
		add(new Link<Void>("again") {
			@Override
			public void onClick() {
				try {
					reloadPageModel();
					redirectToPageFromNavId(getRootMenu().getSubMenu().get(0).getBreadcrumbs().getNavId());
				} catch (Exception e) {
					throw new WicketRuntimeException(e);
				}
			}
		});
	}

	/**
	 * The page id is kept from the page's own request, since a link's request has no menu.
	 */
	@Override
	protected Integer getCameleonPageId() {
		if (pageId == null) {
			pageId = super.getCameleonPageId();
		}
		return pageId;
	}

	private static String names(List<? extends AbstractCameleonModel> models) {
		StringBuilder names = new StringBuilder();
		for (AbstractCameleonModel model : models) {
			names.append(model.getPageName()).append(',');
		}
		return names.toString();
	}

	@Override
	protected Class<ContentModel> getPageModelClass() {
		return ContentModel.class;
	}
}
