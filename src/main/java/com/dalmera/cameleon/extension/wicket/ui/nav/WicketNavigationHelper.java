package com.dalmera.cameleon.extension.wicket.ui.nav;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.util.NavigationHelper;
import com.dalmera.cameleon.extension.wicket.wicket.request.CameleonRedirectRequestTarget;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

@Deprecated
public final class WicketNavigationHelper {

    /**
     * Builds a redirect target to the page of the given nav id.
     *
     * @param navId
     *            The nav id of the menu to redirect to.
     * @return The redirect target to the navigate url of the menu.
     */
    @Deprecated
    public static CameleonRedirectRequestTarget getRedirectTargetFromNavId(final Integer navId) {
        // The menu must exist for this nav id, because the next line dereferences it.
        final MenuVo menuVo = AbstractCameleonApplication.get().getMenuCache().getMenuFromNavId(navId);

        // The URL is used without the leading '/' that the link classes add.
        final String url = menuVo.getBreadcrumbs().getNavigateUrl();
        return new CameleonRedirectRequestTarget(url);
    }

    /**
     * This copies the application's security-aware flag into NavigationHelper.
     */
    public static void init(final AbstractCameleonApplication application) {
        NavigationHelper.init(application.isSecurityAware());
    }

}
