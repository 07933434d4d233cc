package com.dalmera.cameleon.extension.wicket.ui.nav;

import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.Model;

/**
 * Link pointing to the navigate url of the given menu.
 *
 * Useful in cases, especially with repeaters, where the menu to link to is not the current menu of the CameleonRequestContextHolder;
 * the MenuVo is passed directly and the url is taken from it.
 *
 */
public class CameleonMenuLink extends Link<MenuVo> {

    private static final long serialVersionUID = -2154733195229037705L;

    public CameleonMenuLink(final String id, final MenuVo menuVo) {
        super(id, new Model<MenuVo>(menuVo));
    }

    /**
     * Nothing runs on click. The browser follows the href built by getURL, so no Wicket listener
     * URL is used.
     */
    @Override
    public void onClick() {
    }

    /**
     * The href is '/' plus the menu's navigate URL. The model menu and its breadcrumbs must be
     * non-null.
     */
    @Override
    protected CharSequence getURL() {
        return '/' + getModelObject().getBreadcrumbs().getNavigateUrl();
    }

}
