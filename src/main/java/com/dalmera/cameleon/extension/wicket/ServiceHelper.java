/*
 * Looks up named service beans in the Spring context of the current Cameleon application through
 * static getters, so callers need no injection of their own. Every getter fetches the application
 * and its context again on each call, so each result depends on what getApplication() returns at
 * that moment. Only the search service is treated as optional: a failed lookup yields null, while
 * the other getters let Spring's exception reach the caller.
 */
package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.sdk.community.blog.service.BlogService;
import com.dalmera.cameleon.sdk.content.service.CultureService;
import com.dalmera.cameleon.sdk.content.service.ImageService;
import com.dalmera.cameleon.sdk.content.service.MenuService;
import com.dalmera.cameleon.sdk.content.service.PageService;
import com.dalmera.cameleon.sdk.content.service.SiteService;
import com.dalmera.cameleon.sdk.form.service.FormService;
import com.dalmera.cameleon.sdk.membership.service.MembershipService;
import com.dalmera.cameleon.sdk.search.SearchService;

import org.springframework.beans.BeansException;

/**
 * Helper class for Wicket Configuration
 * 
 * 
 */
public final class ServiceHelper {

	/**
	 * The class has only static getters, so the private constructor stops it from being
	 * instantiated.
	 */
	private ServiceHelper() {
	}

	/**
	 * 
	 * @return CultureService instance
	 */
	public static CultureService getCultureService() {
		// Both the bean name and the type must match: getBean with a required type throws a
		// BeansException when no bean has this name or the bean is of another type.
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("cultureService", CultureService.class);

	}

	/**
	 * 
	 * @return MenuService instance
	 */
	public static MenuService getMenuService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("menuService", MenuService.class);
	}

	/**
	 * 
	 * @return PageService instance
	 */
	public static PageService getPageService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("pageService", PageService.class);
	}

	/**
	 * 
	 * @return ImageService instance
	 */
	public static ImageService getImageService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("imageService", ImageService.class);
	}

	/**
	 * 
	 * @return MembershipService instance
	 */
	public static MembershipService getMembershipService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("membershipService", MembershipService.class);
	}

	/**
	 * 
	 * @return BlogService instance
	 */
	public static BlogService getBlogService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("blogService", BlogService.class);
	}

	/**
	 * 
	 * @return FormService instance
	 */
	public static FormService getFormService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("formService", FormService.class);
	}

	/**
	 * 
	 * @return SiteService instance
	 */
	public static SiteService getSiteService() {
		return AbstractCameleonApplication.getApplication().getApplicationContext()
				.getBean("siteService", SiteService.class);
	}

	/**
	 * 
	 * @return SearchService instance if provided, otherwise null
	 */
	public static SearchService getSearchService() {
		// BeansException covers both a missing bean and a bean of the wrong type, so either case
		// returns null instead of failing, and callers must check for null before use.
		try {
			return AbstractCameleonApplication.getApplication().getApplicationContext()
					.getBean("searchService", SearchService.class);
		} catch (BeansException be) {
			return null;
		}
	}

}
