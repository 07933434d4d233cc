package com.dalmera.cameleon.extension.wicket.util;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.nav.ModeType;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Utility Class for culture resolution and menu lookups used by the
 * navigation.
 */
@Deprecated
public final class NavigationHelper {

	/** Local Logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(NavigationHelper.class);

	/** Name of the cookie containing the language information. */
	public static final String CAMELEON_LANGUAGE_COOKIE = "CAMELEON_LANGUAGE_COOKIE";

	/**
	 * This is shared static state written only by init. It stays null until init succeeds, and
	 * findBestMatch returns it as the last fallback.
	 */
	private static CultureVo defaultCultureVo;

	/**
	 * Empty private constructor. Hides the constructor of the utility class.
	 */
	private NavigationHelper() {

	}

	/**
	 * Init of the Navigation Helper.
	 * 
	 * @param isSecurityAware
	 *            For now, DEPRECATED, make it false.
	 */
	public static void init(final Boolean isSecurityAware) {

		// Security Aware deactivated: isSecurityAware is ignored
		Collection<CultureVo> cultures = ServiceHelper.getCultureService().getCultures();

		// If several cultures are flagged as default, the last one iterated wins.
		for (CultureVo cultureVo : cultures) {
			if (cultureVo.isDefaultCulture()) {
				defaultCultureVo = cultureVo;
			}
		}

		// Startup fails hard rather than leaving findBestMatch with no fallback culture.
		if (defaultCultureVo == null) {
			LOGGER.error("No default culture has been set.");
			throw new RuntimeException("No default culture has been set.");
		}
	}

	/**
	 * Returns null if init has not run.
	 */
	public static CultureVo getDefaultCulture() {
		return defaultCultureVo;
	}

	/**
	 * Try to match best culture based on parameters. The algorithm used to
	 * get the match is the following. Order of matching is
	 * <ol>
	 * <li>exact match from requestedLanguage</li>
	 * <li>first available culture(s) which language code starts with
	 * requestedLanguage two first letter</li>
	 * <li>exact match (lang-country) on from browser accepted languages</li>
	 * <li>first available culture(s) which language code starts with the
	 * whole browser requested culture (lang-country)</li>
	 * <li>first available culture(s) which language code starts with the
	 * language code of the browser requested culture</li>
	 * <li>default culture</li>
	 * </ol>
	 * 
	 * @param requestedLanguage
	 *            the explicitely requested language by url for exemple
	 * @param browserAcceptedLanguages
	 *            the browser accepted languages. A sorted list of user's
	 *            accepted languages in descending preference order. It
	 *            represents the same information as the "Accept-Language"
	 *            HTML header as it was received.
	 * @param cultures
	 *            a collection of {@link CultureVo} in which you want to find
	 *            a match.
	 * @return the best match, or the default culture if nothing matches
	 */
	public static CultureVo findBestMatch(final String requestedLanguage, final Enumeration<Locale> browserAcceptedLanguages, final Collection<CultureVo> cultures) {

		// Short-circuit the operation in case of option set.
		if (AbstractCameleonApplication.get().onlySupportDefaultLanguage()) {
			// If no culture in the collection is flagged as default, the option has no effect and
			// normal matching continues.
			for (CultureVo culture : cultures) {
				if (culture.isDefaultCulture()) {
					return culture;
				}
			}
		}

		// A null or blank requested language skips straight to the browser languages.
		if (StringUtils.isNotBlank(requestedLanguage)) {
			// exact match on requestedLanguage
			for (CultureVo culture : cultures) {
				// The match is case-sensitive, and every culture code must be non-null.
				if (culture.getCultureCode().equals(requestedLanguage)) {
					return culture;
				}
			}
			// with only the 2 first char of the requestedLanguage
			String lang = requestedLanguage.substring(0, Math.min(2, requestedLanguage.length()));
			for (CultureVo culture : cultures) {
				if (culture.getCultureCode().startsWith(lang)) {
					return culture;
				}
			}
		}

		if (browserAcceptedLanguages != null) {
			// The enumeration can be walked only once, so it is copied to allow three passes. The
			// caller's enumeration is exhausted afterwards.
			List<Locale> locales = new ArrayList<Locale>();
			while (browserAcceptedLanguages.hasMoreElements()) {
				locales.add(browserAcceptedLanguages.nextElement());
			}
			// we try to match langCode-region
			for (Locale locale : locales) {
				// Locale.toString gives "en_US", which becomes "en-US" to match culture codes. A
				// locale with a variant gives "en-US-x" style strings that rarely match exactly.
				String localeStr = locale.toString().replace('_', '-');
				for (CultureVo culture : cultures) {
					if (culture.getCultureCode().equals(localeStr)) {
						return culture;
					}
				}
			}
			// we try to match cultures starting with the whole locale string
			for (Locale locale : locales) {
				// A language-only locale such as "en" gives "en", which matches "en-CA" here.
				String localeStr = locale.toString().replace('_', '-');
				for (CultureVo culture : cultures) {
					if (culture.getCultureCode().startsWith(localeStr)) {
						return culture;
					}
				}
			}
			// we try to match only the language code on cultures langCode-region
			for (Locale locale : locales) {
				// For "en_US" this uses only "en", so "en-GB" can match when "en-US" is absent.
				// Earlier locales take priority over later ones in every pass.
				String lang = locale.getLanguage();
				for (CultureVo culture : cultures) {
					if (culture.getCultureCode().startsWith(lang)) {
						return culture;
					}
				}
			}
		}
		// This may be null if init was never called.
		return defaultCultureVo;
	}

	/**
	 * @param menu
	 *            a Menu or SubMenu
	 * @param cameleonPageClazz
	 *            the Cameleon Page instance (class) to find in the provided
	 *            Menu
	 * @return the first menu using the template of the provided Wicket Page,
	 *         or null if none
	 */
	@Deprecated
	public static MenuVo getFirstMenuInstance(MenuVo menu, Class<? extends AbstractCameleonPage< ? extends AbstractCameleonModel>> cameleonPageClazz) {
		// Pages without the annotation, or with a blank template name, yield null rather than
		// failing.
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
	 * Recursive method to find the first menu instance using the provided
	 * Wicket Page Template.
	 * 
	 * @param menu
	 *            to process
	 * @param templateName
	 *            linked to the Wicket Page
	 * @return the first menu the use this template as BreadCrumb
	 */
	@Deprecated
	private static MenuVo getFirstMenuInstance(MenuVo menu, String templateName) {
		if (menu == null || templateName == null) {
			return null;
		} else if (templateName.equals(menu.getBreadcrumbs().getTemplateName())) {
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
		return null;
	}

	/**
	 * Returns a menu from navigation id
	 * 
	 * @param modeType
	 *            not used
	 * @param cultureVo
	 * @param navId
	 * @return MenuVo
	 */
	@Deprecated
	public static MenuVo getMenuFromNavId(ModeType modeType, CultureVo cultureVo, Integer navId) {
		// modeType is ignored, so every mode gets the same cached menu.
		return AbstractCameleonApplication.get().getMenuCache().getMenuFromNavId(cultureVo, navId);
	}

}
