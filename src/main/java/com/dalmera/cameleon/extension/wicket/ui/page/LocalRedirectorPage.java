/*
 * Chooses a culture for a request to the site root and answers with a permanent redirect to that
 * culture's code as the url. The choice comes from NavigationHelper.findBestMatch, which is given
 * the language cookie value, the request's locales and the available cultures. The chosen culture
 * is also set in the request context and, as a Locale, on the session. The response renews the
 * cookie for a year.
 */
package com.dalmera.cameleon.extension.wicket.ui.page;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.util.NavigationHelper;
import com.dalmera.cameleon.sdk.content.service.CultureService;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.request.target.basic.RedirectRequestTarget;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * This page is in charge of listening to the site root (i.e. / ) and redirecting the end-user the appropriate culture.
 * The information comes from the "Accept-Language" header or the client user preferences
 */
public class LocalRedirectorPage extends WebPage {

    @SpringBean(name = "cultureService")
    private CultureService cultureService;

    public LocalRedirectorPage() {
        super();

        final WebRequest request = (WebRequest) RequestCycle.get().getRequest();

        String requestedLanguage = null;

        final Cookie[] cookies = request.getHttpServletRequest().getCookies();
        if (cookies != null) {
            // If the cookie appears more than once, the last one wins. Without it,
            // requestedLanguage stays null when passed to findBestMatch.
            for (final Cookie cookie : cookies) {

                if ("CAMELEON_LANGUAGE_COOKIE".equals(cookie.getName())) {
                    requestedLanguage = cookie.getValue();
                }

            }
        }

        final CultureVo cultureVo = NavigationHelper.findBestMatch(requestedLanguage, request.getHttpServletRequest().getLocales(), cultureService.getCultures());

        final AbstractCameleonSession cameleonSession = AbstractCameleonSession.get();
        CameleonRequestContextHolder.setCultureVo(cultureVo);

        final String cultureCode = cultureVo.getCultureCode();
        // For example, "fr-CA" becomes Locale("fr", "CA"); a code without '-' such as "fr" gives a
        // locale with no country.
        final String[] cultureSplit = cultureCode.split("-");
        cameleonSession.setLocale(new Locale(cultureSplit[0], cultureSplit.length > 1 ? cultureSplit[1] : ""));

        // The culture code itself is used as a relative redirect url.
        final String url = cultureVo.getCultureCode();

        // respond is overridden so the status, Location header and cookie are written here rather
        // than left to the default redirect alone.
        final RedirectRequestTarget target = new RedirectRequestTarget(url) {

            @Override
            public void respond(final RequestCycle requestCycle) {

                final WebResponse response = (WebResponse) requestCycle.getResponse();
                // Clearing the response first drops anything already buffered, so only the 301
                // status, headers and cookie set below are sent.
                response.reset();
                response.getHttpServletResponse().setStatus(HttpServletResponse.SC_MOVED_PERMANENTLY);
                response.setHeader("Location", url);

                final Cookie languageCookie = new Cookie("CAMELEON_LANGUAGE_COOKIE", cultureVo.getCultureCode());
                languageCookie.setMaxAge(365 * 24 * 60 * 60); // =1 year
                languageCookie.setPath("/");
                response.addCookie(languageCookie);

                response.redirect(url);

            }

        };

        // Setting the request target here means the redirect answers the request instead of the
        // page being rendered.
        getRequestCycle().setRequestTarget(target);
    }

}
