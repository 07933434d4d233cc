/*
 * Renders a link to a menu's navigate url. The menu is either given directly or found from a nav
 * id held in the model. getURL prefers the direct target, then searches a given menu's sub menus,
 * then the application's menu cache. Any parameters are appended as a query string, and when
 * nothing resolves the href is "#".
 */
package com.dalmera.cameleon.extension.wicket.ui.nav;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.Map;

import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Link to the page of a menu, given either directly or by its nav id.
 *
 */
public class NavIdLink extends Link<Integer> {

    private static final long serialVersionUID = 741873241169441432L;
    private final Logger log = LoggerFactory.getLogger(this.getClass());
    private Map<String, String> params;
    private MenuVo menuVo;
    private MenuVo target;

    public NavIdLink(final String id, final IModel<Integer> navId) {
        super(id, navId);
    }

    public NavIdLink(final String id, final Integer navId) {
        super(id, new Model<Integer>(navId));
    }

    /**
     * No model is set, so getModelObject returns null and getURL relies only on target.
     */
    public NavIdLink(final String id, final MenuVo target) {
        super(id, null);
        this.target = target;
    }

    public NavIdLink(final String id, final Integer navId, final MenuVo menuVo) {
        super(id, new Model<Integer>(navId));
        this.menuVo = menuVo;
    }

    public NavIdLink(final String id, final IModel<Integer> navId, final Map<String, String> params) {
        super(id, navId);
        this.params = params;
    }

    @Override
    public void onClick() {
    }

    @Override
    protected CharSequence getURL() {
        // With neither source there is nothing to look up, so this returns before the menu cache
        // is touched.
        if (target == null && getModelObject() == null) {
            return "#";
        }
        MenuVo target;
        if (this.target != null) {
            target = this.target;
        } else if (menuVo == null) {
            target = AbstractCameleonApplication.get().getMenuCache()
                    .getMenuFromNavId(getModelObject());
        } else {
            // Here the lookup is limited to the given menu's sub menus instead of the whole cache.
            target = AbstractCameleonApplication.get().getMenuCache()
                    .getMenuFromNavId(menuVo.getSubMenu(), getModelObject().intValue());
        }
        if (target != null) {
            if (params != null && params.size() != 0) {
                final StringBuffer urlSB = new StringBuffer("/");
                urlSB.append(target.getBreadcrumbs().getNavigateUrl());
                urlSB.append('?');
                for (final String key : params.keySet()) {
                    urlSB.append(key);
                    urlSB.append("=");
                    urlSB.append(params.get(key));
                    urlSB.append("&");
                }
                // Drops the trailing '&' left by the loop: for params {a=1, b=2} and navigate url
                // news this gives "/news?a=1&b=2", with the pairs in the map's iteration order.
                return urlSB.substring(0, urlSB.length() - 1);
            } else {
                return "/" + target.getBreadcrumbs().getNavigateUrl();
            }
        }
        log.error("Could not figure out target url.");
        return "#";
    }

}
