/*
 * Sets up and tears down per-request context for the Wicket application. At the start of each
 * request it initialises the request context and picks live or preview mode from the Host header.
 * Unless the path is a static or utility resource, it then resolves the culture from the first
 * path segment, falling back to the session locale or the default culture. Last, it loads the menu
 * for the path. The context is cleared when the request ends.
 */
package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.util.NavigationHelper;
import com.dalmera.cameleon.sdk.content.util.nav.ModeType;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.Page;
import org.apache.wicket.Response;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WicketRequestCycle extends WebRequestCycle {

	private final transient Logger log = LoggerFactory
			.getLogger(WicketRequestCycle.class);

	public WicketRequestCycle(WebApplication application,
			WebRequest webRequest, Response response) {
		super(application, webRequest, response);
	}

	@Override
	public Page onRuntimeException(Page page, RuntimeException exception) {
		return super.onRuntimeException(page, exception);
	}

	/**
	 * @see org.apache.wicket.RequestCycle#onBeginRequest()
	 */
	@Override
	protected void onBeginRequest() {

		// This runs before any setter on the holder, so even requests that return early below
		// already have a context and a mode.
		CameleonRequestContextHolder.initContext();
		AbstractCameleonSession session = AbstractCameleonSession.get();
		boolean isLive = true;
		String pathInfo = getWebRequest().getPath();

		String host = getWebRequest().getHttpServletRequest().getHeader("Host");

		// A host such as "preview.example" gives preview mode; a missing Host header or any other
		// host stays live.
		if (host != null && host.startsWith("preview")) {
			isLive = false;
		}
		CameleonRequestContextHolder.setModeType(ModeType.getEnum(isLive));

		if (log.isDebugEnabled()) {
			log.trace("Request for path: " + pathInfo);
			log.trace("Request for on host: " + host);
			log.trace("Is Live: " + isLive);
		}

		// These paths keep only the mode: no culture, locale, cookie or menu is set for them.
		if (pathInfo.startsWith("resource") || pathInfo.endsWith("sitemap.xml")
				|| pathInfo.endsWith("robots.txt")
				|| pathInfo.endsWith("httpError")
				|| pathInfo.startsWith("CMS/MediaFree"))
			return;

		// Only one trailing slash is removed, so "fr-CA/news/" becomes "fr-CA/news" and serves as
		// the menu lookup key below.
		if (pathInfo.endsWith("/")) {
			pathInfo = pathInfo.substring(0, pathInfo.length() - 1);
		}

		String cultureCode = pathInfo;
		// The culture candidate is the text before the first slash, e.g. "fr-CA" from
		// "fr-CA/news"; a path with no slash is used whole.
		if (pathInfo.indexOf('/') != -1) {
			cultureCode = cultureCode.substring(0, cultureCode.indexOf('/'));
		}
		Collection<CultureVo> cultures = ServiceHelper.getCultureService()
				.getCultures();

		// now let's look to see if the culture code is a proper culture code
		if (cultureCode != null && cultureCode.matches("^[a-z]{2}(-[A-Z]{2}[a-zA-Z0-9_\\-.]*)?$")) {

			// "fr" and "fr-CA" fit the pattern, but "news" does not. A code that fits but matches
			// no known culture leaves the culture unset and skips the locale and cookie.
			for (CultureVo culture : cultures) {
				if (cultureCode.equals(culture.getCultureCode())) {

					CameleonRequestContextHolder.setCultureVo(culture);
					String[] cultureSplit = culture.getCultureCode()
							.split("-");
					// For "fr-CA" this gives Locale("fr","CA"), and for "fr" it gives
					// Locale("fr",""). Parts after the second are ignored.
					session.setLocale(new Locale(cultureSplit[0], cultureSplit.length > 1 ? cultureSplit[1] : ""));
					Cookie languageCookie = new Cookie(
							"CAMELEON_LANGUAGE_COOKIE",
							culture.getCultureCode());
					languageCookie.setPath("/");
					// 60*60*24*365 = 31,536,000 seconds, so the cookie lasts 365 days and covers
					// the whole site through path "/".
					languageCookie.setMaxAge(60 * 60 * 24 * 365);
					getWebResponse().getHttpServletResponse().addCookie(
							languageCookie);
					break;
				}
			}
		} else {

			// we couldn't find a culture code, let's see if we can get our
			// culture code
			// set in our session
			if (session.getLocale() != null) {

				// Rebuilds a code such as "fr-CA", or "fr" for a locale with no country, from the
				// session locale. If no culture has that code, the default culture is kept.
				cultureCode = session.getLocale().toString().replace('_', '-');
				CameleonRequestContextHolder.setCultureVo(NavigationHelper
						.getDefaultCulture());
				for (CultureVo culture : cultures) {
					if (cultureCode.equals(culture.getCultureCode())) {
						CameleonRequestContextHolder.setCultureVo(culture);
						break;
					}
				}
			} else {
				CameleonRequestContextHolder.setCultureVo(NavigationHelper
						.getDefaultCulture());
			}

		}
		// A failed menu lookup is only logged, so the page still renders with no current menu set.
		if (StringUtils.isNotBlank(pathInfo)) {
			try {
				AbstractCameleonApplication application = (AbstractCameleonApplication) getApplication();

				CameleonRequestContextHolder.setCurrentMenu(application
						.getMenuCache().getMenu(pathInfo));
			} catch (Exception e) {
				log.warn("Unable to load the menu for the resource:" + pathInfo);
			}

		}

	}

	@Override
	protected void onEndRequest() {
		// Undoes the setup done in onBeginRequest by clearing the request context holder.
		CameleonRequestContextHolder.clearContext();
	}

}
