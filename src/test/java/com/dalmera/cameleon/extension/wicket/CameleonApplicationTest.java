package com.dalmera.cameleon.extension.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.site.AccessDeniedPage;
import com.dalmera.cameleon.extension.wicket.site.LoginPage;
import com.dalmera.cameleon.extension.wicket.util.NavigationHelper;
import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.apache.wicket.authentication.AuthenticatedWebSession;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.junit.Test;

/**
 * Application start, culture redirect, CMS pages and their data helpers; the culture, mode and menu
 * rules they rest on.
 */
public class CameleonApplicationTest extends CameleonTestCase {

	@Test
	public void applicationStart() {
		assertEquals("UA-42-1", InternalCameleonConfig.getString("cameleon.googleAnalytics.account", null));
		assertEquals(AccessDeniedPage.class, tester.getApplication().getApplicationSettings().getAccessDeniedPage());
		assertEquals("en-CA", NavigationHelper.getDefaultCulture().getCultureCode());
		for (String route : new String[] { "sitemap.xml", "robots.txt", "CMS/MediaFree", "httpError", "dynamicImages" }) {
			assertEquals(route, mount(route));
		}
		// the @StaticRoute page
		get("login");
		tester.assertRenderedPage(LoginPage.class);
		// menu entries of every level and culture, once per template extension, their pages given their
		// Spring beans; preview-only ones too
		String[] pages = { "en-CA", "HomePage", "en-CA/about/team", "ContentPage", "en-CA/about/team.nav", "NavPage",
				"fr-CA/%C3%A0-propos", "ContentPage", "en-CA/search", "SearchPage" };
		for (int i = 0; i < pages.length; i += 2) {
			get(pages[i]);
			assertEquals(pages[i], pages[i + 1], tester.getLastRenderedPage().getClass().getSimpleName());
		}
		assertEquals("en-CA/draft", mount("en-CA/draft"));
	}

	@Test
	public void cultureRedirect() {
		// no cookie, no language of the site: the default, remembered for a year
		assertEquals("en-CA", root(Locale.GERMANY));
		Cookie cookie = languageCookie();
		assertEquals(365 * 24 * 60 * 60, cookie.getMaxAge());
		assertEquals("/", cookie.getPath());
		// the cookie comes before Accept-Language
		assertEquals("en-CA", root(Locale.CANADA_FRENCH));
		tester.clearCookiesOfThisSession();
		assertEquals("fr-CA", root(Locale.CANADA_FRENCH));
		// a culture of a language alone
		tester.clearCookiesOfThisSession();
		assertEquals("es", root(new Locale("es")));
		// a page of a culture remembers it for a year too
		get("en-CA/about");
		assertEquals("en-CA", languageCookie().getValue());
		assertEquals(365 * 24 * 60 * 60, languageCookie().getMaxAge());
	}

	@Test
	public void cmsPage() {
		String team = get("en-CA/about/team");
		assertTrue(team.contains("<h1>Our team</h1>"));
		assertTrue(team.contains("<li class=\"selected\"><a href=\"/en-CA/about\">"));
		assertTrue(get("fr-CA/%C3%A0-propos").contains("<h1>À propos de nous</h1>"));
		assertTrue(get("en-CA/draft", "preview.example.com").contains("<h1>Draft page</h1>"));
		assertFalse(get("en-CA/draft").contains("Draft page"));
		get("en-CA/members");
		tester.assertRenderedPage(AccessDeniedPage.class);
		assertTrue(((AuthenticatedWebSession) tester.getWicketSession()).signIn("alice", "secret"));
		assertTrue(get("en-CA/members").contains("<h1>Members only</h1>"));
	}

	@Test
	public void pageDataHelpers() {
		// by page id, by nav id in the culture, sub pages by page id and nav id, pages of two models, reload
		assertTrue(get("en-CA/about/team.nav").contains("<p>Our team|About us|Team,About,Members,About,Members,|Our team</p>"));
		assertTrue(get("en-CA/about/team.nav", "preview.example.com").contains("|Team,About,Members,Draft,About,Members,Draft,|"));
		assertTrue(get("fr-CA/%C3%A0-propos.nav").contains("<p>Our team|À propos de nous|Team,À propos,About,Members,|"));
		// redirects to nav 3, relative to en-CA/
		assertEquals("about/team", redirect("en-CA/about.nav?to=page", Locale.CANADA));
		assertEquals("about/team", redirect("en-CA/about.nav?to=helper", Locale.CANADA));
		// read back from the page store: rendered again, reloaded, redirected by nav id from the root menu
		get("en-CA/about/team.nav");
		restore();
		tester.setupRequestAndResponse();
		tester.getServletRequest().setRequestToComponent(tester.getComponentFromLastRenderedPage("again"));
		assertEquals("../en-CA/about", redirectLocation());
	}

	@Test
	public void requestCycleTakesCultureFromPathAndModeFromHost() {
		assertEquals("fr-CA", begin("fr-CA/%C3%A0-propos", "www.example.com").getCultureCode());
		assertTrue(CameleonRequestContextHolder.getModeType().isLiveMode());
		assertEquals(102, page(CameleonRequestContextHolder.getCurrentMenu()));
		assertEquals(Locale.CANADA_FRENCH, tester.getWicketSession().getLocale());
		// a culture code of no culture leaves the culture unset, a path without one takes the session's
		assertNull(begin("de-DE/about", "www.example.com"));
		assertEquals("fr-CA", begin("login", "www.example.com").getCultureCode());
		assertEquals("es", begin("es", "www.example.com").getCultureCode());
		assertEquals("es", begin("login", "www.example.com").getCultureCode());
		// a session locale of no culture gives the default
		tester.getWicketSession().setLocale(Locale.GERMANY);
		assertEquals("en-CA", begin("login", "www.example.com").getCultureCode());
		begin("en-CA/draft", "preview.example.com");
		assertFalse(CameleonRequestContextHolder.getModeType().isLiveMode());
		assertEquals(9, page(CameleonRequestContextHolder.getCurrentMenu()));
	}

	@Test
	public void navigationCacheFindsMenus() {
		begin("fr-CA", "www.example.com");
		NavigationCache cache = ((AbstractCameleonApplication) tester.getApplication()).getMenuCache();
		// by path exactly, URL-decoded, by the known path it starts with
		assertEquals(102, page(cache.getMenu("fr-CA/à-propos")));
		assertEquals(102, page(cache.getMenu("fr-CA/%C3%A0-propos")));
		assertEquals(101, page(cache.getMenu("fr-CA/contact")));
		// by nav id and page id in the culture
		assertEquals(102, page(cache.getMenuFromNavId(2)));
		assertEquals(2, cache.getMenuFromPageId(102).getBreadcrumbs().getNavId().intValue());
		assertNull(cache.getMenuFromNavId(3));
	}

	@Test
	public void bestCultureMatchOrder() {
		List<CultureVo> cultures = new ArrayList<CultureVo>();
		for (String code : new String[] { "fr-CA", "fr-FR", "en-CA", "de-DE" }) {
			CultureVo culture = new CultureVo();
			culture.setCultureCode(code);
			cultures.add(culture);
		}
		// the requested culture, then its language, before Accept-Language
		assertEquals("fr-FR", best("fr-FR", cultures, Locale.CANADA));
		assertEquals("fr-CA", best("fr-BE", cultures, Locale.FRANCE));
		// Accept-Language: every locale exactly, then as a prefix, then by its language only
		assertEquals("fr-FR", best(null, cultures, Locale.US, Locale.FRANCE));
		assertEquals("en-CA", best(null, cultures, new Locale("de", "CH"), Locale.ENGLISH));
		assertEquals("de-DE", best(null, cultures, new Locale("de", "CH")));
		// the default culture
		assertEquals("en-CA", best("", cultures, Locale.JAPAN));
	}

	private static String best(String requested, List<CultureVo> cultures, Locale... accepted) {
		return NavigationHelper.findBestMatch(requested, Collections.enumeration(Arrays.asList(accepted)), cultures)
				.getCultureCode();
	}

	private static int page(MenuVo menu) {
		return menu.getBreadcrumbs().getPageId().intValue();
	}

	/**
	 * Runs a request from a browser of that locale and returns where it redirects, without following.
	 */
	private String redirect(String url, Locale browser) {
		Locale locale = Locale.getDefault();
		Locale.setDefault(browser);
		tester.setupRequestAndResponse();
		Locale.setDefault(locale);
		tester.getServletRequest().setURL(url);
		return redirectLocation();
	}

	/**
	 * Runs the request set up and returns where it redirects, without following.
	 */
	private String redirectLocation() {
		WebRequestCycle cycle = tester.createRequestCycle();
		cycle.request();
		cycle.getResponse().close();
		return tester.getServletResponse().getRedirectLocation();
	}

	private String root(Locale browser) {
		return redirect("", browser);
	}

	private Cookie languageCookie() {
		for (Cookie cookie : tester.getServletResponse().getCookies()) {
			if (NavigationHelper.CAMELEON_LANGUAGE_COOKIE.equals(cookie.getName())) {
				return cookie;
			}
		}
		return null;
	}

	/**
	 * Begins a request cycle only and returns the culture it found.
	 */
	private CultureVo begin(String url, String host) {
		tester.setupRequestAndResponse();
		tester.getServletRequest().setURL(url);
		tester.getServletRequest().addHeader("Host", host);
		((WicketRequestCycle) tester.createRequestCycle()).onBeginRequest();
		return CameleonRequestContextHolder.getCultureVo();
	}
}
