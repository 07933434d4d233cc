package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.service.CultureService;
import com.dalmera.cameleon.sdk.content.service.MenuService;
import com.dalmera.cameleon.sdk.content.service.PageService;
import com.dalmera.cameleon.sdk.content.service.SiteService;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.util.nav.ModeType;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;
import com.dalmera.cameleon.sdk.search.SearchService;
import com.springsource.insight.annotation.InsightOperation;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.protocol.http.WicketURLEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * This class handles the navigation cache. It's reading the menu informations
 * and create the mapped path.
 */
public class NavigationCache {

	protected final Logger log = LoggerFactory.getLogger(this.getClass());

	private AbstractCameleonApplication application;
	private MenuService menuService;
	private CultureService cultureService;
	private SiteService siteService;
	private PageService pageService;

	private boolean isSecurityAware;

	private Map<String, MenuCacheEntry> menuCache;
	private Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>> mountedUrls;
	private Map<String, Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>> templates;
	private SearchService searchService;

	private ScheduledThreadPoolExecutor menuCleanerExecServ;

	private volatile Date lastMenuCacheCleanUp;
	private Date lastIndexation;

	/**
	 * Constructor. Initialize wicket application.
	 * 
	 * @param application
	 *            Wicket application.
	 * @param isSecurityAware
	 *            true if need to take care of security groups.
	 */
	public NavigationCache(AbstractCameleonApplication application, boolean isSecurityAware) {
		this.application = application;
		this.isSecurityAware = isSecurityAware;
		this.cultureService = ServiceHelper.getCultureService();
		this.menuService = ServiceHelper.getMenuService();
		this.siteService = ServiceHelper.getSiteService();
		this.searchService = ServiceHelper.getSearchService();
		this.pageService = application.getApplicationContext().getBean("pageService",
				PageService.class);
		if (application.getApplicationContext().containsBean("cachingPageService")) {
			// prefer the caching page service when available
			this.pageService = application.getApplicationContext().getBean(
					"cachingPageService", PageService.class);
		}

		this.menuCache = new ConcurrentHashMap<String, MenuCacheEntry>();

		// map of mounted URL (reverse map)
		this.mountedUrls = new ConcurrentHashMap<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>();

		// Both periods are in seconds and default to 10.
		Integer menuCleanerFrequency = InternalCameleonConfig.getInteger(
				"cameleon.menu_cache.refresh_time", 10);
		Integer indexationFrequency = InternalCameleonConfig.getInteger(
				"cameleon.index.refresh_time", 10);

		// init the application
		cleanUpCache();

		// cleanUpCache has already run once above, and the cleaner starts with no delay and a null
		// last-cleanup date, so a second full refresh follows right away. The delay counts from
		// the end of one run to the start of the next.
		menuCleanerExecServ = new ScheduledThreadPoolExecutor(4);
		menuCleanerExecServ.scheduleWithFixedDelay(new MenuCacheCleaner(), 0, menuCleanerFrequency,
				TimeUnit.SECONDS);

		// getSearchService returns null when no searchService bean exists; in that case, or when
		// the service is read-only or not initialized, the Indexer is never scheduled.
		if ((searchService != null) && searchService.isInitialized() && !searchService.isReadOnly()) {
			menuCleanerExecServ.scheduleWithFixedDelay(new Indexer(), 0, indexationFrequency,
					TimeUnit.SECONDS);
		} else {
			log.warn("WARNING - Search indexation has not been set. "
					+ "Please include the applicationContext-cameleon.search-solr.xml "
					+ "within your applicationContext.xml file.");
		}
	}

	/**
	 * Shutdown this navigation cache
	 */
	public void shutdown() {
		// clean the refresher
		menuCleanerExecServ.shutdownNow();
	}

	private class MenuCacheCleaner implements Runnable {
		@InsightOperation(comment = "Clean the navigation cache")
		public void run() {
			try {
				Date internalLastMenuCacheCleanUp = siteService.getSiteLastModificationDate();
				if ((lastMenuCacheCleanUp == null)
						|| (internalLastMenuCacheCleanUp.getTime() > lastMenuCacheCleanUp.getTime())) {
					log.info("Menu Cache is stale, clearing");
					cleanUpCache();
					// Set only after cleanUpCache returns, so a failed refresh is retried on the
					// next tick.
					lastMenuCacheCleanUp = internalLastMenuCacheCleanUp;
				}
			} catch (Throwable t) {
				// Catching everything keeps the task scheduled, because an exception escaping a
				// scheduleWithFixedDelay task cancels all of its later runs.
				log.error(t.getMessage(), t);
			}
		}
	}

	private class Indexer implements Runnable {
		@InsightOperation(comment = "Index the cache")
		public void run() {
			// anonymous for now
			Set<String> userGroups = Collections.emptySet();

			try {
				// The date of the cleaner's last refresh, so that the index follows the URLs it has
				// mounted rather than a site change the cleaner has not handled yet.
				Date internalLastIndexation = lastMenuCacheCleanUp;
				if ((internalLastIndexation != null) && ((lastIndexation == null)
						|| (internalLastIndexation.getTime() > lastIndexation.getTime()))) {
					// Recorded before indexing starts, so a run that throws part-way is not
					// repeated until the site modification date moves forward again.
					lastIndexation = internalLastIndexation;

					log.info("Index is stale, clearing");

					long startTime = System.currentTimeMillis();
					log.info("Starting indexation");

					int indexDocCount = 0;
					Set<String> menusToIndex = new HashSet<String>();
					// Indexed URLs that are no longer mounted are dropped first; the loop below
					// then handles every mounted URL.
					Set<String> indexedUrls = searchService.getIndexedUrls();
					menusToIndex.addAll(mountedUrls.keySet());
					// remove indexes whose URL is no longer mounted
					for (String url : indexedUrls) {
						if (!menusToIndex.contains(url)) {
							// let's remove it
							searchService.removeIndex(url);
						}
					}

					for (String url : menusToIndex) {
						// Only the live resolvers are searched, across all cultures, and the first
						// culture holding the URL wins. A URL known only in preview mode counts as
						// unknown here.
						MenuVo menu = null;
						for (MenuCacheEntry cacheEntry : menuCache.values()) {
							menu = cacheEntry.liveMenuResolver.get(url);
							if (menu != null) {
								break;
							}
						}

						if (menu == null) {
							// the menu is unknown, we need to remove it
							if (indexedUrls.contains(url)) {
								// only remove if it's already indexed
								searchService.removeIndex(url);
							}
						} else {
							Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> template = mountedUrls
									.get(url);
							Type templateModel = extractTemplateModel(template);
							try {
								AbstractCameleonModel model = pageService.getPage(menu
										.getBreadcrumbs().getPageId(), Boolean.TRUE, Boolean
										.valueOf(isSecurityAware), (Class) templateModel);

								// A model is indexed only if isAuthorized passes with the empty
								// group set and its CameleonModel annotation has isIndexed.
								// Otherwise any existing index entry for the URL is removed.
								CameleonModel modelAnnot = model.getClass().getAnnotation(
										CameleonModel.class);
								// not grouped, if not given
								if (model.isAuthorized(userGroups) && modelAnnot.isIndexed()) {
									searchService.indexCameleonModel(url, model);
									indexDocCount++;
								} else {
									// remove it if needed
									if (indexedUrls.contains(url)) {
										// only remove if it's already indexed
										searchService.removeIndex(url);
									}
								}
							} catch (PageNotFoundException e) {
								// The page is skipped and whatever index entry it already has is
								// kept.
								log.error(e.getMessage(), e);
							}
						}

					}

					long endTime = System.currentTimeMillis();

					// Duration is whole seconds by integer division; 2500 ms is logged as 2.
					log.info("Done with indexation. Indexed " + indexDocCount + " documents in "
							+ ((endTime - startTime) / 1000) + " seconds.");
				}
			} catch (Throwable t) {
				log.error(t.getMessage(), t);
			}
		}
	}

	/**
	 * Resolves the model type argument M of AbstractCameleonPage<M> for a page class by walking up
	 * its superclasses. When the direct superclass is AbstractCameleonPage, its first type
	 * argument is returned. Otherwise a concrete Class found higher up is returned as is, and a
	 * type variable is mapped through this class's generic superclass by position. Example: A<T>
	 * extends AbstractCameleonPage<T> and B extends A<MyModel>; the walk from B gets T from A,
	 * finds T at index 0 of A's parameters, and returns MyModel.
	 */
	private Type extractTemplateModel(final Class<?> clazz) {
		if (clazz.getSuperclass().isAssignableFrom(AbstractCameleonPage.class)) {
			Type superClass = clazz.getGenericSuperclass();
			Type[] actualTypeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
			return actualTypeArguments[0];
		}

		Type subClassParam = extractTemplateModel(clazz.getSuperclass());

		if (subClassParam instanceof Class<?>) {
			return subClassParam;
		} else if (subClassParam instanceof TypeVariable<?>) {
			Type superClass = clazz.getGenericSuperclass();

			TypeVariable<?>[] classTypeVariables = ((Class<?>) ((ParameterizedType) superClass)
					.getRawType()).getTypeParameters();

			if (classTypeVariables.length == 0) {
				return null;
			}

			int indexOfType = -1;
			for (int i = 0; i < classTypeVariables.length; i++) {
				if (classTypeVariables[i].equals(subClassParam)) {
					indexOfType = i;
					break;
				}
			}

			Type[] actualTypeArguments = ((ParameterizedType) superClass)
					.getActualTypeArguments();
			return actualTypeArguments[indexOfType];
		} else {
			return null;
		}
	}

	private class MenuCacheEntry {
		private MenuVo liveMenu;
		private MenuVo previewMenu;
		private Map<String, MenuVo> liveMenuResolver;
		private Map<String, MenuVo> previewMenuResolver;

		private MenuCacheEntry() {
			this.liveMenuResolver = new ConcurrentHashMap<String, MenuVo>();
			this.previewMenuResolver = new ConcurrentHashMap<String, MenuVo>();
		}
	}

	/**
	 * The template scan runs only on the first call, while templates is still null; later calls
	 * reuse it and only re-read the menus and re-sync the mounts.
	 */
	private void cleanUpCache() {
		// register all URL
		if (templates == null) {
			// unmount everything
			for (String mountedUrl : mountedUrls.keySet()) {
				unmount(mountedUrl);
			}
			mountedUrls.clear();
			templates = new HashMap<String, Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>>();

			ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(
					true) {
				@Override
				protected void registerDefaultFilters() {
					// Include annotated cameleon templates
					addIncludeFilter(new AnnotationTypeFilter(CameleonTemplate.class));
				}
			};

			// scan the application's base package
			Set<BeanDefinition> components = provider
					.findCandidateComponents(application.getBasePackage());

			for (BeanDefinition component : components) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Object> object = (Class<? extends Object>) Class
							.forName(component.getBeanClassName());
					if (object.isAnnotationPresent(CameleonTemplate.class)) {
						Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> cameleonTemplate = (Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>) object;
						CameleonTemplate annotation = cameleonTemplate
								.getAnnotation(CameleonTemplate.class);
						addTemplateAssociation(annotation.templateName(), annotation.extension(),
								cameleonTemplate);
					}
				} catch (Exception e) {
					log.error("Unable to register a cameleon annotation", e);
				}
			}
		}

		// 2. clean up URL
		Collection<CultureVo> cultures = cultureService.getCultures();

		// Live and preview URLs for every culture are merged into one map. When the same URL
		// appears more than once, the entry added last decides its template.
		Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>> activeUrls = new HashMap<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>();

		for (CultureVo culture : cultures) {
			activeUrls.putAll(cleanSpecificCache(culture, Boolean.TRUE));
			activeUrls.putAll(cleanSpecificCache(culture, Boolean.FALSE));
		}

		// we need to detect what URL is gone and what url are still active

		// first: mount what's missing
		for (String activeUrl : activeUrls.keySet()) {
			// Only URLs not mounted yet are mounted, so an already mounted URL keeps its first
			// template even if a later refresh maps it to another class.
			if (!mountedUrls.keySet().contains(activeUrl)) {
				mount(activeUrl, activeUrls.get(activeUrl));
				mountedUrls.put(activeUrl, activeUrls.get(activeUrl));
			}
		}

		// second: unmount what's not used any more
		Set<String> unmountedUrls = new HashSet<String>();
		// Gone URLs are collected first and removed after the loop.
		for (String mountedUrl : mountedUrls.keySet()) {
			if (!activeUrls.containsKey(mountedUrl)) {
				unmount(mountedUrl);
				unmountedUrls.add(mountedUrl);
			}
		}

		// and cleanup all gone URLs
		mountedUrls.keySet().removeAll(unmountedUrls);
	}

	/**
	 * Builds the URL map for one culture and mode and keeps that culture's resolver in step with
	 * it. On UnknownMenuException the result is empty and the resolver is left as it was, so those
	 * URLs get unmounted unless another culture or mode supplies them.
	 */
	private Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>> cleanSpecificCache(
			CultureVo culture, Boolean isLiveMode) {
		log.debug("Cleaning up " + culture.getCultureCode() + " " + isLiveMode);

		Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>> activeUrls = new HashMap<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>();
		try {
			// 1. fetch the menu
			MenuVo menu = menuService.getRootMenu(culture, isLiveMode.booleanValue(),
					isSecurityAware);

			if (!menuCache.containsKey(culture.getCultureCode())) {
				menuCache.put(culture.getCultureCode(), new MenuCacheEntry());
			}
			MenuCacheEntry cacheEntry = menuCache.get(culture.getCultureCode());
			Map<String, MenuVo> menuResolver = null;
			if (isLiveMode.booleanValue()) {
				cacheEntry.liveMenu = menu;
				menuResolver = cacheEntry.liveMenuResolver;
			} else {
				cacheEntry.previewMenu = menu;
				menuResolver = cacheEntry.previewMenuResolver;
			}

			// 2. Build the flat list of menu entries
			List<MenuVo> flatMenu = new ArrayList<MenuVo>();
			getFlatMenu(menu, flatMenu);

			// 3. For each menu, we create a proper URL rule
			for (MenuVo menuEntry : flatMenu) {
				// Entries are skipped when breadcrumbs are null, the template is "NoNav", the
				// navigate URL is blank, or no annotated page class declares the template name.
				if ((menuEntry.getBreadcrumbs() == null)
						|| "NoNav".equals(menuEntry.getBreadcrumbs().getTemplateName())) {
					// ignore this entry.
					continue;
				} else if (StringUtils.isNotBlank(menuEntry.getBreadcrumbs().getNavigateUrl())) {
					// let's check if the template name are in our knowledge

					if (templates.containsKey(menuEntry.getBreadcrumbs().getTemplateName())) {
						Map<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>> templateExtensions = templates
								.get(menuEntry.getBreadcrumbs().getTemplateName());
						for (String extension : templateExtensions.keySet()) {
							// we have a new URL to mount
							String url = menuEntry.getBreadcrumbs().getNavigateUrl();
							Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> template = templateExtensions
									.get(extension);
							// Each extension gives its own URL for the same menu entry: "/news"
							// with "rss" becomes "/news.rss", and a blank extension leaves
							// "/news".
							if (StringUtils.isNotBlank(extension)) {
								url = url + "." + extension;
							}
							activeUrls.put(url, template);
							// register the active url
							menuResolver.put(url, menuEntry);
						}
					}
				}
			}

			// Resolver keys that are no longer active are collected, then removed, so a stale URL
			// stops resolving after the refresh.
			Set<String> urlsToRemove = new HashSet<String>();
			for (String resolvingUrl : menuResolver.keySet()) {
				if (!activeUrls.containsKey(resolvingUrl)) {
					// can be removed
					urlsToRemove.add(resolvingUrl);
				}
			}
			for (String urlToRemove : urlsToRemove) {
				menuResolver.remove(urlToRemove);
			}

		} catch (UnknownMenuException e) {
			log.error(e.getMessage(), e);
		}
		return activeUrls;
	}

	/**
	 * Pre-order walk with the root first; menu must not be null.
	 */
	private void getFlatMenu(MenuVo menu, List<MenuVo> flat) {
		flat.add(menu);
		if (menu.getSubMenu() != null) {
			for (MenuVo subMenu : menu.getSubMenu()) {
				getFlatMenu(subMenu, flat);
			}
		}
	}

	private void addTemplateAssociation(String templateName, String extension,
			Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> cameleonPage) {
		if (log.isInfoEnabled()) {
			log.info("Add a template for : templateName: " + templateName + ", templateClass: "
					+ cameleonPage.getName());
		}

		// register the template name
		if (!templates.containsKey(templateName)) {
			templates.put(templateName,
					new HashMap<String, Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>>>());
		}

		templates.get(templateName).put(extension, cameleonPage);
	}

	private void mount(String path,
			Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> template) {
		log.info("Mounting " + path + " with template " + template.getSimpleName());
		application.mountBookmarkablePage(path, template);
	}

	private void unmount(String path) {
		log.info("Unmounting " + path);

		// Unmounting uses the full-path encoded form of the URL, while mount passes it raw.
		application.unmount(WicketURLEncoder.FULL_PATH_INSTANCE.encode(path));
	}

	/**
	 * Returns menu for the current session's culture and current mode
	 * (preview/live)
	 * 
	 * @return MenuVo instance
	 */
	public MenuVo getMenu() {
		CultureVo cultureVo = CameleonRequestContextHolder.getCultureVo();
		ModeType modeType = CameleonRequestContextHolder.getModeType();
		MenuCacheEntry cultureMenu = menuCache.get(cultureVo.getCultureCode());

		if (cultureMenu == null) {
			return null;
		}

		if (modeType.isLiveMode()) {
			return cultureMenu.liveMenu;
		} else {
			return cultureMenu.previewMenu;
		}
	}

	/**
	 * 
	 * Returns menu for provided cultureVo and current mode (preview/live)
	 * 
	 * @param cultureVo
	 *            culture
	 * @return MenuVo instance
	 */
	public MenuVo getMenu(CultureVo cultureVo) {
		ModeType modeType = CameleonRequestContextHolder.getModeType();
		MenuCacheEntry cultureMenu = menuCache.get(cultureVo.getCultureCode());

		if (cultureMenu == null) {
			return null;
		}

		if (modeType.isLiveMode()) {
			return cultureMenu.liveMenu;
		} else {
			return cultureMenu.previewMenu;
		}
	}

	/**
	 * Returns menu from path
	 * 
	 * @param path
	 *            of the page
	 * @return MenuVo instance
	 */
	public MenuVo getMenu(String path) {

		CultureVo cultureVo = CameleonRequestContextHolder.getCultureVo();
		ModeType modeType = CameleonRequestContextHolder.getModeType();

		MenuVo menu;
		MenuCacheEntry cultureMenu = menuCache.get(cultureVo.getCultureCode());

		if (cultureMenu == null) {
			return null;
		}

		if (modeType.isLiveMode()) {
			menu = cultureMenu.liveMenuResolver.get(path);
		} else {
			menu = cultureMenu.previewMenuResolver.get(path);
		}

		// Lookup order is exact path, then the UTF-8 decoded path (URLDecoder also turns '+' into
		// a space), then the longest resolver key that prefixes the path (the most specific menu).
		if (menu == null) {
			// try with the URL-decoded path
			try {
				String decodedPath = URLDecoder.decode(path, "UTF-8");
				if (modeType.isLiveMode()) {
					menu = cultureMenu.liveMenuResolver.get(decodedPath);
				} else {
					menu = cultureMenu.previewMenuResolver.get(decodedPath);
				}
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				log.error(e.getMessage(), e);
			}
		}

		if (menu == null) {
			// Looking for the longest known URL that prefixes the path
			int longest = -1;
			if (modeType.isLiveMode()) {
				for (String key : cultureMenu.liveMenuResolver.keySet()) {
					if (path.startsWith(key) && key.length() > longest) {
						menu = cultureMenu.liveMenuResolver.get(key);
						longest = key.length();
					}
				}
			} else {
				for (String key : cultureMenu.previewMenuResolver.keySet()) {
					if (path.startsWith(key) && key.length() > longest) {
						menu = cultureMenu.previewMenuResolver.get(key);
						longest = key.length();
					}
				}
			}
		}

		return menu;
	}

	/**
	 * Returns a template name according to a route urlish.
	 * 
	 * @param route
	 *            the url of the page.
	 * @return the template name.
	 */
	public String getTemplateNameFromRoute(String route) {
		// Throws instead of returning null when no menu resolves.
		MenuVo menu = getMenu(route);
		if (menu == null) {
			throw new RuntimeException("No route has been found for the route <" + route + ">");
		} else {
			return menu.getBreadcrumbs().getTemplateName();
		}
	}

	/**
	 * Returns the menu with the given navId for the current culture.
	 * 
	 * @param navId
	 *            the navId of the menu
	 * @return MenuVo that has the navId
	 */
	public MenuVo getMenuFromNavId(Integer navId) {
		// The root itself is never compared; the search starts at its children, depth first, and
		// returns the first match. navId must not be null.
		MenuVo rootMenu = getMenu();
		if (rootMenu == null) {
			return null;
		} else {
			return getMenuFromNavId(rootMenu.getSubMenu(), navId.intValue());
		}
	}

	public MenuVo getMenuFromNavId(CultureVo cultureVo, Integer navId) {
		MenuVo rootMenu = getMenu(cultureVo);
		if (rootMenu == null) {
			return null;
		} else {
			return getMenuFromNavId(rootMenu.getSubMenu(), navId.intValue());
		}
	}

	/**
	 * Search for a menu with a particular navId in a menu list. Note: it's a
	 * search into recursive tree.
	 * 
	 * @param menus
	 *            the list of menu that are looked for.
	 * @param navId
	 *            the navId that is searched.
	 * 
	 * @return the menu if found, otherwise null.
	 */
	public MenuVo getMenuFromNavId(List<MenuVo> menus, int navId) {
		if (menus == null) {
			return null;
		} else {
			for (MenuVo menu : menus) {
				// Every visited menu needs non-null breadcrumbs and a non-null navId to unbox.
				if (menu.getBreadcrumbs().getNavId().intValue() == navId) {
					return menu;
				} else {
					// looking for children
					MenuVo childMenu = getMenuFromNavId(menu.getSubMenu(), navId);
					if (childMenu != null) {
						return childMenu;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Returns the menu for a given menu/page id.
	 * 
	 * @param pageId
	 *            of a page
	 * 
	 * @return menu if found
	 */
	public MenuVo getMenuFromPageId(Integer pageId) {
		// As with navId, the root is skipped and pageId must not be null.
		MenuVo rootMenu = getMenu();
		if (rootMenu == null) {
			return null;
		} else {
			return getMenuFromPageId(rootMenu.getSubMenu(), pageId.intValue());
		}
	}

	/**
	 * return the menu with that has the provided pageId/menuId
	 * 
	 * @param menus
	 *            a list of menu to search in.
	 * @param pageId
	 *            the pageId of the page.
	 * 
	 * @return the menuVo if found, otherwise null.
	 */
	public MenuVo getMenuFromPageId(List<MenuVo> menus, int pageId) {
		if (menus == null) {
			return null;
		} else {
			for (MenuVo menu : menus) {
				if (menu.getBreadcrumbs().getPageId().intValue() == pageId) {
					return menu;
				} else {
					// looking for children
					MenuVo childMenu = getMenuFromPageId(menu.getSubMenu(), pageId);
					if (childMenu != null) {
						return childMenu;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Search for the first menu instance for a particular template.
	 * 
	 * @param cameleonPageClazz
	 *            class of the cameleon template.
	 */
	public MenuVo getFirstMenuInstance(
			Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> cameleonPageClazz) {
		return getFirstMenuInstance(getMenu(), cameleonPageClazz);
	}

	/**
	 * Search for the first menu instance for a particular template.
	 * 
	 * @param menu
	 *            the menu that should be analyzed.
	 * @param cameleonPageClazz
	 *            class of the cameleon template.
	 */
	public MenuVo getFirstMenuInstance(
			MenuVo menu,
			Class<? extends AbstractCameleonPage<? extends AbstractCameleonModel>> cameleonPageClazz) {
		// Returns null when the class lacks CameleonTemplate or its template name is blank.
		if (!cameleonPageClazz.isAnnotationPresent(CameleonTemplate.class)) {
			return null;
		}

		String templateName = cameleonPageClazz.getAnnotation(CameleonTemplate.class).templateName();
		if (StringUtils.isBlank(templateName)) {
			return null;
		}

		return getFirstMenuInstance(menu, templateName);
	}

	/**
	 * Unlike the id searches, the given menu itself is checked before its submenus.
	 */
	private MenuVo getFirstMenuInstance(MenuVo menu, String templateName) {
		if ((menu != null) && (templateName != null)) {
			if (templateName.equals(menu.getBreadcrumbs().getTemplateName())) {
				return menu;
			}

			if (menu.getSubMenu() != null) {
				for (MenuVo subMenu : menu.getSubMenu()) {
					MenuVo res = getFirstMenuInstance(subMenu, templateName);
					if (res != null) {
						return res;
					}
				}
			}
		}

		return null;
	}
}
