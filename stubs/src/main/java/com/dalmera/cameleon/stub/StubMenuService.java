/* Stand-in for the CMS server, written for this project: the menu tree of each culture, from the pages of the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.service.MenuService;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.BreadcrumbsVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The pages of a culture form a tree: the page without a parent is the root (the culture's home), the
 * others hang under their parent in file order. Live mode leaves out preview-only pages and what lies
 * under them.
 */
public class StubMenuService implements MenuService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StubMenuService.class);

	private final ContentStore store;

	public StubMenuService(ContentStore store) {
		this.store = store;
	}

	public MenuVo getRootMenu(CultureVo culture, boolean isLive, boolean isSecurityAware) throws UnknownMenuException {
		if (culture == null) {
			throw new UnknownMenuException("No culture given");
		}
		Content content = store.content();
		ContentPage root = null;
		for (ContentPage page : content.pages) {
			if (page.parent == null && page.culture.equals(culture.getCultureCode()) && content.isShown(page, isLive)) {
				if (root == null) {
					root = page;
				} else {
					LOGGER.warn("The culture " + culture.getCultureCode() + " has more than one root page, page "
							+ page.pageId + " is left out of its menu");
				}
			}
		}
		if (root == null) {
			throw new UnknownMenuException("No " + (isLive ? "live" : "preview") + " pages for the culture "
					+ culture.getCultureCode());
		}
		return menu(root, null, content, isLive);
	}

	private MenuVo menu(ContentPage page, MenuVo parent, Content content, boolean isLive) {
		BreadcrumbsVo breadcrumbs = new BreadcrumbsVo();
		breadcrumbs.setPageId(page.pageId);
		breadcrumbs.setNavId(page.navId);
		breadcrumbs.setTemplateName(page.template);
		breadcrumbs.setNavigateUrl(page.url);
		breadcrumbs.setPageName(page.name);
		breadcrumbs.setLastModified(page.lastModified);

		MenuVo menu = new MenuVo();
		menu.setBreadcrumbs(breadcrumbs);
		menu.setParent(parent);
		for (ContentPage child : content.children(page)) {
			if (child.culture.equals(page.culture) && (!isLive || !child.previewOnly)) {
				menu.getSubMenu().add(menu(child, menu, content, isLive));
			}
		}
		return menu;
	}
}
