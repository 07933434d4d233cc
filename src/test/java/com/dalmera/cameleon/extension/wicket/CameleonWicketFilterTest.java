package com.dalmera.cameleon.extension.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;

import org.apache.wicket.Application;
import org.apache.wicket.protocol.http.IWebApplicationFactory;
import org.apache.wicket.protocol.http.MockHttpServletRequest;
import org.apache.wicket.protocol.http.MockHttpServletResponse;
import org.apache.wicket.protocol.http.MockHttpSession;
import org.apache.wicket.protocol.http.MockServletContext;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WicketFilter;
import org.junit.Test;

/**
 * The filter as web.xml declares it, over a second test site, with a container that adds the session id
 * to the addresses it encodes.
 */
public class CameleonWicketFilterTest extends CameleonTestCase {

	@Test
	public void urlFilter() throws Exception {
		final TestApplication site = new TestApplication(contentFile(), "deployment");
		final ServletContext context = new MockServletContext(site, null);
		CameleonWicketFilter filter = new CameleonWicketFilter() {
			@Override
			protected IWebApplicationFactory getApplicationFactory() {
				return new IWebApplicationFactory() {
					public WebApplication createApplication(WicketFilter filter) {
						return site;
					}
				};
			}
		};
		filter.init(new FilterConfig() {
			public String getFilterName() {
				return "site";
			}

			public ServletContext getServletContext() {
				return context;
			}

			public String getInitParameter(String name) {
				return null;
			}

			public Enumeration<String> getInitParameterNames() {
				return Collections.enumeration(Collections.<String> emptyList());
			}
		});
		try {
			MockHttpServletRequest request = new MockHttpServletRequest(site, new MockHttpSession(context), context) {
				@Override
				public String getContextPath() {
					return "";
				}
			};
			request.setURL("/fr-CA/à-propos");
			MockHttpServletResponse response = new MockHttpServletResponse(request) {
				@Override
				public String encodeURL(String url) {
					return url + ";jsessionid=42";
				}

				@Override
				public String encodeRedirectURL(String url) {
					return url + ";jsessionid=42";
				}
			};
			// an address as a browser may send it, not encoded, reaches its page
			filter.doFilter(request, response, null);
			assertTrue(response.getDocument().contains("<h1>À propos de nous</h1>"));

			// the redirect at the root, encoded by the container with the session id, comes without it
			request.initialize();
			request.setURL("/");
			response.initialize();
			filter.doFilter(request, response, null);
			assertEquals("en-CA", response.getRedirectLocation());
		} finally {
			filter.destroy();
			Application.set(tester.getApplication());
		}
	}
}
