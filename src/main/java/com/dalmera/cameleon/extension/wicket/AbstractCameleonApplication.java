/*
 * Base Wicket application that sets up a Cameleon site at startup. Its init method loads the
 * shared Cameleon configuration, chooses markup and resource options by configuration type,
 * installs error pages and mounts a dynamic image resource and all static routes. It then adds
 * Spring injection and builds the navigation cache. Subclasses supply the configuration, base
 * package, sign-in and error pages and application name through abstract methods that init reads.
 * Static routes come from getStaticRoutes first, then from classes under the base package that
 * carry StaticRoute or StaticRoutes; each route is recorded in RoutingHelper and mounted.
 * Sessions, responses, request cycles and the request cycle processor are replaced with Cameleon
 * types.
 */
package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoute;
import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoutes;
import com.dalmera.cameleon.extension.wicket.ui.codingStrategy.FreeMediaURIRequestTargetUrlCodingStrategy;
import com.dalmera.cameleon.extension.wicket.ui.nav.WicketNavigationHelper;
import com.dalmera.cameleon.extension.wicket.ui.nav.WicketStaticRoute;
import com.dalmera.cameleon.extension.wicket.ui.page.LocalRedirectorPage;
import com.dalmera.cameleon.extension.wicket.ui.page.RobotPage;
import com.dalmera.cameleon.extension.wicket.ui.page.SiteMapPage;
import com.dalmera.cameleon.extension.wicket.ui.resource.ImageResource;
import com.dalmera.cameleon.extension.wicket.util.RoutingHelper;
import com.dalmera.cameleon.extension.wicket.wicket.response.CameleonWebResponse;
import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.form.ui.injection.CameleonEditorElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.wicket.Application;
import org.apache.wicket.Request;
import org.apache.wicket.RequestCycle;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.authentication.AuthenticatedWebApplication;
import org.apache.wicket.authentication.AuthenticatedWebSession;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.request.IRequestCycleProcessor;
import org.apache.wicket.request.target.coding.IndexedSharedResourceCodingStrategy;
import org.apache.wicket.settings.IExceptionSettings;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.util.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.web.context.support.WebApplicationContextUtils;

public abstract class AbstractCameleonApplication extends AuthenticatedWebApplication {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractCameleonApplication.class);

	/**
	 * Set from outside through setAuthenticationManager; authenticate in AbstractCameleonSession
	 * calls it directly, so it must be set before any sign-in.
	 */
	private AuthenticationManager authenticationManager;
	/**
	 * Created at the end of init and shut down in onDestroy; it stays null until init reaches that
	 * step.
	 */
	private NavigationCache menuCache;

	/**
	 * Casts the application bound to the current thread, the same as getApplication, and throws
	 * ClassCastException if the running application is another type.
	 */
	public static AbstractCameleonApplication get() {
		return (AbstractCameleonApplication) org.apache.wicket.Application.get();
	}

	public abstract PropertiesConfiguration getConfiguration();

	public abstract String getBasePackage();

	public abstract Class<? extends WebPage> getCameleonSignInPageClass();

	public abstract Class<? extends WebPage> getExpiredErrorPage();

	public abstract Class<? extends WebPage> getAccessDeniedPage();

	public abstract Class<? extends WebPage> getInternalErrorPage();
	
	public abstract Class<? extends WebPage> getHttpErrorPage();
	
	protected abstract String getApplicationName();

	
	@Override
	protected void init() {
		super.init();
		// Runs right after super.init and before any route or page setup.
		InternalCameleonConfig.getInstance().init(getServletContext(), getConfiguration());

		// getConfigurationType is Wicket's mode string; any value other than development, ignoring
		// case, takes the deploy branch.
		if ("development".equalsIgnoreCase(getConfigurationType())) {
			// Templates are re-polled every 500 ms and also looked up in the source folders, so
			// edited markup under them is picked up while running.
			this.getResourceSettings().setResourcePollFrequency(Duration.milliseconds(500L));
			this.getResourceSettings().addResourceFolder("src/main/java");
			this.getResourceSettings().addResourceFolder("src/main/resources");

			// dev config
			getMarkupSettings().setCompressWhitespace(false);
			getMarkupSettings().setStripComments(false);
			getMarkupSettings().setStripWicketTags(false);
		} else {
			// deploy config
			getMarkupSettings().setCompressWhitespace(true);
			getMarkupSettings().setStripComments(true);
			getMarkupSettings().setStripWicketTags(true);
		}

		getMarkupSettings().setDefaultMarkupEncoding("UTF-8");
		getRequestCycleSettings().setResponseRequestEncoding("UTF-8");

		// Each error page is installed only when the subclass returns non-null; otherwise Wicket's
		// default stays.
		if (getExpiredErrorPage() != null) {
			getApplicationSettings().setPageExpiredErrorPage(getExpiredErrorPage());
		}
		if (getAccessDeniedPage() != null) {
			getApplicationSettings().setAccessDeniedPage(getAccessDeniedPage());
		}
		if (getInternalErrorPage() != null) {
			getApplicationSettings().setInternalErrorPage(getInternalErrorPage());
			// Unexpected exceptions show the internal error page only when one is supplied.
			getExceptionSettings().setUnexpectedExceptionDisplay(IExceptionSettings.SHOW_INTERNAL_ERROR_PAGE);
		}
		
		// dynamic image resource
		getSharedResources().add("imageResource", new ImageResource());
		// Wicket keys a shared resource added by name alone under the Application scope. It is
		// served under /dynamicImages with indexed parameters.
		mount(new IndexedSharedResourceCodingStrategy("/dynamicImages", Application.class.getName() + "/imageResource"));

		// Default routes mount first, then annotated ones, so RoutingHelper receives them in that
		// order.
		mountStaticRoute();

		registerCameleonAnnotation();
		// The injector listener applies to components instantiated from this point on.
		springBeanInjection();
		
		WicketNavigationHelper.init(this);
		// Built last, after WicketNavigationHelper.init, with the flag from isSecurityAware.
		menuCache = new NavigationCache(this,isSecurityAware());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		menuCache.shutdown();
	}

	public boolean onlySupportDefaultLanguage() {
		return false;
	}

	/**
	 * Final, so every site's home page is LocalRedirectorPage and subclasses cannot choose
	 * another.
	 */
	public final Class<? extends WebPage> getHomePage() {
		return LocalRedirectorPage.class;
	}

	@Override
	protected final Class<? extends WebPage> getSignInPageClass() {
		// Final bridge so Wicket's sign-in lookup always goes through the Cameleon abstract
		// method.
		return getCameleonSignInPageClass();
	}

	@Override
	protected Class<? extends AuthenticatedWebSession> getWebSessionClass() {
		return CameleonSession.class;
	}

	@Override
	public Session newSession(Request request, Response response) {
		// Builds CameleonSession directly, matching getWebSessionClass; the response is not used.
		return new CameleonSession(request);
	}

	@Override
	protected WebResponse newWebResponse(HttpServletResponse servletResponse) {
		return new CameleonWebResponse(servletResponse);
	}

	@Override
	public final RequestCycle newRequestCycle(Request request, Response response) {
		// The cast relies on Wicket passing a WebRequest to a web application.
		return new WicketRequestCycle(this, (WebRequest) request, response);
	}

	@Override
	protected IRequestCycleProcessor newRequestCycleProcessor() {
		return new CameleonHttpsRequestCycleProcessor();
	}

	public static AbstractCameleonApplication getApplication() {
		return (AbstractCameleonApplication) WebApplication.get();
	}

	protected void springBeanInjection() {
		addComponentInstantiationListener(new SpringComponentInjector(this, getApplicationContext(), true));
	}

	public ApplicationContext getApplicationContext() {
		// Spring throws IllegalStateException here when no root web application context is
		// registered in the servlet context.
		return WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
	}

	public void setAuthenticationManager(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}
	



	/**
	 * Subclasses may override to add or replace routes; a null return mounts nothing. With no HTTP
	 * error page the list holds three routes, and with one it holds four.
	 */
	protected List<WicketStaticRoute> getStaticRoutes() {
		List<WicketStaticRoute> routes = new ArrayList<WicketStaticRoute>();

		routes.add(new WicketStaticRoute("/sitemap.xml", SiteMapPage.class));
		routes.add(new WicketStaticRoute("/robots.txt", RobotPage.class));
		routes.add(new WicketStaticRoute(new FreeMediaURIRequestTargetUrlCodingStrategy("/CMS/MediaFree")));
		if (null != getHttpErrorPage()){
			routes.add(new WicketStaticRoute("/httpError",getHttpErrorPage()));
		}
		
		return routes;
	}

	@SuppressWarnings("unchecked")
	private void registerCameleonAnnotation() {
		// Passing true makes the scanner call registerDefaultFilters, and this override replaces
		// Spring's default component filters with the three route and editor annotations.
		ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(true) {
			protected void registerDefaultFilters() {
				addIncludeFilter(new AnnotationTypeFilter(CameleonEditorElement.class));
				addIncludeFilter(new AnnotationTypeFilter(StaticRoute.class));
				addIncludeFilter(new AnnotationTypeFilter(StaticRoutes.class));
			}
		};
		// Scans getBasePackage and its subpackages.
		Set<BeanDefinition> components = provider.findCandidateComponents(this.getBasePackage());
		for (BeanDefinition component : components) {
			try {
				// Loads the class to read its annotations; a class with neither route annotation
				// mounts nothing here.
				Class<? extends Object> object = (Class<? extends Object>) Class.forName(component.getBeanClassName());

				// A class may carry both StaticRoutes and StaticRoute, and both are registered and
				// mounted.
				if (object.isAnnotationPresent(StaticRoutes.class)) {
					StaticRoutes staticRoutes = object.getAnnotation(StaticRoutes.class);
					StaticRoute[] listOfStaticRoutes = staticRoutes.value();

					// mount the list of static route
					for (StaticRoute aStaticRoute : listOfStaticRoutes) {
						mountStaticRoute(new WicketStaticRoute(aStaticRoute.route(), aStaticRoute.routeClass()));
					}

				}
				if (object.isAnnotationPresent(StaticRoute.class)) {
					StaticRoute staticRoute = object.getAnnotation(StaticRoute.class);
					mountStaticRoute(new WicketStaticRoute(staticRoute.route(), staticRoute.routeClass()));
				}
			} catch (Exception e) {
				// A failure for one class is logged and the loop goes on to the next candidate, so
				// startup continues.
				LOGGER.error("Unable to register a cameleon template", e);
			}
		}
	}

	private void mountStaticRoute() {
		List<WicketStaticRoute> staticRouteCollection = getStaticRoutes();
		if (staticRouteCollection != null) {
			for (WicketStaticRoute staticRoute : staticRouteCollection) {
				mountStaticRoute(staticRoute);
			}
		}
	}

	/**
	 * Records the route in RoutingHelper first, then mounts either its URL coding strategy or its
	 * page class at its route path.
	 */
	private void mountStaticRoute(WicketStaticRoute staticRoute) {
		// add to the list
		RoutingHelper.addStaticRoute(staticRoute);
		// mount the page or the url coding strategy.
		if (staticRoute.isUseUrlCodingStrategy()) {
			mount(staticRoute.getUrlCodingStrategy());
			// The level check skips building the log string when info logging is off.
			if (LOGGER.isInfoEnabled()){
				LOGGER.info("mount the static route :" + staticRoute.getRoute() + " to map with : " + staticRoute.getUrlCodingStrategy());
			}
		} else {
			mountBookmarkablePage(staticRoute.getRoute(), staticRoute.getRouteClass());
			if (LOGGER.isInfoEnabled()){
				LOGGER.info("mount the static route :" + staticRoute.getRoute() + " to map with : " + staticRoute.getRouteClass().getName());
			}
		}
	}

	/**
	 * Read once by init when it builds the navigation cache.
	 */
	public Boolean isSecurityAware() {
		return Boolean.FALSE;
	}

	
	public NavigationCache getMenuCache() {
		return menuCache;
	}
}
