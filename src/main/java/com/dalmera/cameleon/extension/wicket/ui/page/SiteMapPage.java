/*
 * Builds an XML sitemap listing the menus under each culture's root menu, in live or preview mode
 * as the session says. The constructor flattens each culture's menu tree into menuList depth
 * first. A ListView then renders one entry per menu. Each entry has an absolute loc built from the
 * request's scheme, host and port, a yyyy-MM-dd lastmod, and a fixed change frequency and
 * priority.
 */
package com.dalmera.cameleon.extension.wicket.ui.page;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.LoadableDetachableModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteMapPage extends WebPage {

    private static Logger log = LoggerFactory.getLogger(SiteMapPage.class);

    private List<MenuVo> menuList = new ArrayList<MenuVo>();

    /**
     * Runs as a field initializer before the constructor body, and needs the current web request
     * cycle.
     */
    private String baseUrl = retrieveBaseURL();

    public SiteMapPage() {

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        final Collection<CultureVo> vos = ServiceHelper.getCultureService().getCultures();
        for (final CultureVo cultureVo : vos) {
            // A culture whose root menu cannot be loaded is logged and skipped, so the sitemap
            // still lists the other cultures.
            try {
                final MenuVo menuVo = ServiceHelper.getMenuService().getRootMenu(cultureVo, AbstractCameleonSession.get().getModeType().isLiveMode(), false);
                // The root menu itself is not listed, only its descendants.
                generateMenu(menuVo.getSubMenu());
            } catch (final UnknownMenuException e) {
                log.warn("Unable to load the menu for the culture: " + cultureVo.getCultureCode());
            }
        }
        addMenu();
    }

    /**
     * Adds each menu before its sub menus: children A (with child A1) and B yield A, A1, B. Every
     * getSubMenu must return a list, since the loop cannot iterate a null one.
     */
    public void generateMenu(final List<MenuVo> menuVo) {
        for (final MenuVo vo : menuVo) {
            menuList.add(vo);
            generateMenu(vo.getSubMenu());
        }
    }

    private void addMenu() {
        final ListView<MenuVo> menuListView = new ListView<MenuVo>("urlList", new LoadableDetachableModel() {

            private static final long serialVersionUID = -2827996792611197049L;

            // The model returns the same list the constructor filled, so nothing is rebuilt after
            // detach.
            @Override
            protected Object load() {
                return menuList;
            }

        }) {

            private static final long serialVersionUID = -1886454546495562212L;

            @Override
            protected void populateItem(final ListItem<MenuVo> listItem) {

                final MenuVo menuVo = listItem.getModelObject();

                listItem.add(new Label("locNode", baseUrl + menuVo.getBreadcrumbs().getNavigateUrl()));
                listItem.add(new Label("lastmodNode", generateLastMod(menuVo.getBreadcrumbs().getLastModified())));

                listItem.add(new Label("changefreqNode", "weekly"));
                listItem.add(new Label("priorityNode", "0.5"));
            }

        };

        // Only the items' content is written, without the repeater's own tag.
        menuListView.setRenderBodyOnly(true);
        add(menuListView);
    }

    private String generateLastMod(final Date lastModified) {
        final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(lastModified);
    }

    @Override
    public String getMarkupType() {
        return "xml";
    }

    private String retrieveBaseURL() {
        final StringBuffer sb = new StringBuffer();
        sb.append(getWebRequestCycle().getWebRequest().getHttpServletRequest().getScheme());
        sb.append("://");
        sb.append(getWebRequestCycle().getWebRequest().getHttpServletRequest().getServerName());
        final int port = getWebRequestCycle().getWebRequest().getHttpServletRequest().getServerPort();

        if ((port != 80) && (port != 443)) {
            sb.append(":");
            sb.append(port);
        }
        sb.append("/");
        return sb.toString();
    }

}
