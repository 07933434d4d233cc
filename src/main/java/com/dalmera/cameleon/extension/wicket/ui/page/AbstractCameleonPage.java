/*
 * Base for content pages. On construction it loads the page model for the request's current menu
 * through a page service, in live or preview mode as set in the request context. If the session
 * roles are not authorized, it redirects to the application's access denied page. Subclasses
 * supply the model class and title, and use the protected helpers to load further documents by
 * page id or nav id under the same mode and security settings. Static helpers add either a debug
 * bar or a CMS validation panel, or an invisible placeholder under the same id, depending on
 * configuration and mode.
 */
package com.dalmera.cameleon.extension.wicket.ui.page;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.ui.cmsvalidation.CmsValidationPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.MenuPanel;
import com.dalmera.cameleon.extension.wicket.wicket.request.CameleonRedirectRequestTarget;
import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.service.MenuService;
import com.dalmera.cameleon.sdk.content.service.PageService;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.List;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.devutils.debugbar.DebugBar;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * This class represents the page for the cameleon site.
 *
 */
public abstract class AbstractCameleonPage<T extends AbstractCameleonModel> extends WebPage {

    /**
     * The constructor replaces this with cachingPageService when that bean is injected. Every
     * document lookup in this class goes through this field.
     */
    @SpringBean(name = "pageService")
    protected PageService pageService;

    @SpringBean(name = "cachingPageService")
    private PageService cachingPageService;

    @SpringBean
    protected MenuService menuService;

    /**
     * Both fields are read from the current thread when the page is built. They are transient, so
     * they are null on a page restored from the page store.
     */
    protected transient AbstractCameleonSession cameleonSession = AbstractCameleonSession.get();

    protected transient AbstractCameleonApplication application = AbstractCameleonApplication.get();

    private T pageModel;

    /**
     * Default constructor.
     */
    public AbstractCameleonPage() throws PageNotFoundException {
        this(null);
    }

    /**
     * The construction of this page will load the page model corresponding to the current page using the {@link CameleonRequestContextHolder}.
     * The default constructor does not expect any {@link PageParameters}.
     *
     * @param parameters
     *            The page parameters, may be null.
     * @throws PageNotFoundException
     * @see {@link PageService#getPage(Integer, Boolean, boolean, Class)}
     */
    protected AbstractCameleonPage(final PageParameters parameters) throws PageNotFoundException {
        super(parameters);
        // When the caching bean is present, it is used for this load and for every later lookup.
        if (cachingPageService != null) {
            pageService = cachingPageService;
        }
        // The page id comes from the current request menu. The mode comes from the request
        // context.
        pageModel = pageService.getPage(getCameleonPageId(), isPageShownLive(),
                ((AbstractCameleonApplication) getApplication()).isSecurityAware(), getPageModelClass());
        // A null model skips the check and the page still builds. Otherwise, an unauthorized role
        // set switches the response to the access denied page with a redirect.
        if (pageModel != null && !pageModel.isAuthorized(cameleonSession.getRoles())) {
            getRequestCycle().setRedirect(true);
            getRequestCycle().setResponsePage(((AbstractCameleonApplication) getApplication()).getAccessDeniedPage());
        }

    }

    /**
     * Outside the deployment configuration a DebugBar is added. Otherwise an invisible
     * WebMarkupContainer fills the same id, so markup that declares the id still finds a
     * component.
     */
    protected static void addDebugBarIfNeeded(final String id, final MarkupContainer addToThis) {
        if (isApplicationInDevelopment()) {
            // The development utilities are explicitly enabled so that the debug bar can be shown
            Application.get().getDebugSettings().setDevelopmentUtilitiesEnabled(true);
            addToThis.add(new DebugBar(id));
        } else {
            addToThis.add(new WebMarkupContainer(id).setVisible(false));
        }
    }

    /**
     * The validation panel appears only when the request is not in live mode, and it is told
     * whether the application is in development.
     */
    protected static <T extends AbstractCameleonModel> void addCmsValidationPanelIfNeeded(final String id, T pageModel, final MarkupContainer addToThis) {
        if (isPageShownInPreview()) {
            addToThis.add(new CmsValidationPanel(id, pageModel, isApplicationInDevelopment()));
        } else {
            addToThis.add(new WebMarkupContainer(id).setVisible(false));
        }
    }

    /**
     * Live versus preview is read per request from the request context's mode type.
     */
    private static boolean isPageShownLive() {
        return CameleonRequestContextHolder.getModeType().isLiveMode();
    }

    private static boolean isPageShownInPreview() {
        return !isPageShownLive();
    }

    /**
     * Any configuration type other than "deployment" counts as development here.
     */
    private static boolean isApplicationInDeployment() {
        return "deployment".equals(Application.get().getConfigurationType());
    }

    private static boolean isApplicationInDevelopment() {
        return !isApplicationInDeployment();
    }

    /**
     * This repeats the constructor's load and authorization check. Keep both in step when either
     * changes. It may run on a page read back from the page store, whose transient fields are null.
     */
    protected T reloadPageModel() throws PageNotFoundException {
        pageModel = pageService.getPage(getCameleonPageId(), isPageShownLive(),
                ((AbstractCameleonApplication) getApplication()).isSecurityAware(), getPageModelClass());
        if (pageModel != null && !pageModel.isAuthorized(getCameleonSession().getRoles())) {
            getRequestCycle().setRedirect(true);
            getRequestCycle().setResponsePage(((AbstractCameleonApplication) getApplication()).getAccessDeniedPage());
        }
        return pageModel;
    }

    /**
     * Depends on the request context holding a current menu for this thread. The page id comes
     * from that menu's breadcrumbs.
     */
    protected Integer getCameleonPageId() {
        return CameleonRequestContextHolder.getCurrentMenu().getBreadcrumbs().getPageId();
    }

    protected abstract Class<T> getPageModelClass();

    protected abstract String getPageTitle();

    public PageService getPageService() {
        return pageService;
    }

    /**
     * Null when the page service found nothing. After a load for an unauthorized user the model is
     * still kept here, even though the response is redirected.
     */
    public T getPageModel() {
        return pageModel;
    }

    /**
     * Reads the session from the current request on each call, so it also works on restored pages
     * whose transient cameleonSession is null.
     */
    protected final AbstractCameleonSession getCameleonSession() {
        return AbstractCameleonSession.get();
    }

    protected final CultureVo getCurrentCulture() {
        return CameleonRequestContextHolder.getCultureVo();
    }

    /**
     * The panel is added directly to the page, so the page markup must declare the given id at
     * page level.
     */
    protected final void addMenuPanel(final String id, final String cssSelectedClass, final int level) {
        add(new MenuPanel(id, cssSelectedClass, level));
    }

    protected final MenuVo getCurrentMenu() {
        return CameleonRequestContextHolder.getCurrentMenu();
    }

    protected final MenuVo getRootMenu() throws UnknownMenuException {
        return ((AbstractCameleonApplication) getApplication()).getMenuCache().getMenu();
    }

    /**
     * Lookups by page id pass no culture; the nav id variants below add the request's culture from
     * the context holder.
     */
    protected final <TModel extends AbstractCameleonModel> TModel getDocumentlByPageId(final Integer pageId, final Class<TModel> modelClass) throws PageNotFoundException {
        return pageService.getPage(pageId, isPageShownLive(), ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClass);
    }

    protected final <TModel extends AbstractCameleonModel> TModel getDocumentByNavId(final Integer navId, final Class<TModel> modelClass) throws PageNotFoundException {
        return pageService.getPage(CameleonRequestContextHolder.getCultureVo(), navId, isPageShownLive(),
                ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClass);
    }

    protected final <TModel extends AbstractCameleonModel> List<TModel> getSubDocumentsByPageId(final Integer pageId, final Class<TModel> modelClass) throws PageNotFoundException {
        return pageService.getSubPages(pageId, isPageShownLive(), ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClass);
    }

    /**
     * Takes several model classes at once and returns the sub pages typed as the common base
     * model.
     */
    protected final List<AbstractCameleonModel> getDocumentsByPageId(final Integer pageId, final Class<? extends AbstractCameleonModel> ... modelClasses)
            throws PageNotFoundException {
        return pageService.getSubPages(pageId, isPageShownLive(), ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClasses);
    }

    protected final <TModel extends AbstractCameleonModel> List<TModel> getSubDocumentsByNavId(final Integer navId, final Class<TModel> modelClass) throws PageNotFoundException {
        return pageService.getSubPages(CameleonRequestContextHolder.getCultureVo(), navId, isPageShownLive(),
                ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClass);
    }

    protected final List<AbstractCameleonModel> getSubDocumentsByNavId(final Integer navId, final Class<? extends AbstractCameleonModel> ... modelClasses)
            throws PageNotFoundException {
        return pageService.getSubPages(CameleonRequestContextHolder.getCultureVo(), navId, isPageShownLive(),
                ((AbstractCameleonApplication) getApplication()).isSecurityAware(), modelClasses);
    }

    /**
     * Switches the current request target to a redirect to the navigate url of the menu found in
     * the application's menu cache.
     */
    protected final void redirectToPageFromNavId(final Integer navId) {

        final MenuVo menuVo = ((AbstractCameleonApplication) getApplication()).getMenuCache().getMenuFromNavId(navId);

        final String url = menuVo.getBreadcrumbs().getNavigateUrl();

        getRequestCycle().setRequestTarget(new CameleonRedirectRequestTarget(url));

    }

}
