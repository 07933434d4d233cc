/*
 * Tests Facebook Connect on the facebook page against a FacebookStubServer that is built on the
 * application's ContentStore bean. The tests check the login button, the scripts and the key in
 * the rendered page. They then check the panel's state after its Ajax callback, given valid
 * cookies, no cookies and cookies signed with the wrong secret. callback() renders the page, reads
 * the callback URL from the Connect panel, replays it as an Ajax request carrying the cookies, and
 * returns the panel from the new render. Connect must also refuse a null key or a null secret.
 */
package com.dalmera.cameleon.extension.wicket.ui.web20.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.CameleonTestCase;
import com.dalmera.cameleon.extension.wicket.site.FacebookPage.Connect;
import com.dalmera.cameleon.stub.ContentStore;
import com.dalmera.cameleon.stub.FacebookStubServer;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.wicket.ajax.AbstractDefaultAjaxBehavior;
import org.junit.Test;

/**
 * Facebook Connect on "en-CA/facebook" against the Facebook stand-in.
 */
public class FacebookTest extends CameleonTestCase {

	/**
	 * Runs the panel's Ajax callback with the given cookies and returns the panel.
	 */
	private Connect callback(Map<String, String> cookies) {
		get("en-CA/facebook");
		// Taken from the page that the get above just rendered.
		Connect connect = (Connect) tester.getComponentFromLastRenderedPage("facebook");
		// Relies on the panel's first behavior being its Ajax behavior.
		String url = ((AbstractDefaultAjaxBehavior) connect.getBehaviors().get(0)).getCallbackUrl(false).toString();
		// The request is set up as Ajax before the cookies and URL are added to it, so they belong
		// to the request that processRequestCycle runs.
		tester.setupRequestAndResponse(true);
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			tester.getServletRequest().addCookie(new Cookie(cookie.getKey(), cookie.getValue()));
		}
		tester.getServletRequest().setURL(url);
		tester.processRequestCycle();
		// The panel is looked up again after the cycle, so the caller sees the state left by the
		// callback.
		return (Connect) tester.getComponentFromLastRenderedPage("facebook");
	}

	@Test
	public void facebookConnect() throws Exception {
		FacebookStubServer server = new FacebookStubServer(((AbstractCameleonApplication) tester.getApplication())
				.getApplicationContext().getBean(ContentStore.class), 0);
		server.start();
		try {
			String page = get("en-CA/facebook");
			assertTrue(page.contains("<fb:login-button onlogin='callWicket();'></fb:login-button>"));
			assertTrue(page.contains("function callWicket()") && page.contains("wicketAjaxGet("));
			assertTrue(page.contains("FB.init(\"key-42\""));

			// Cookies signed with the configured key and secret give user 1001's profile and no
			// failure.
			Connect connect = callback(FacebookStubServer.loginCookies("key-42", "secret-42", 1001, "session-1001"));
			assertEquals("Fred", connect.profile.get("first_name"));
			assertEquals("Book", connect.profile.get("last_name"));
			assertFalse(connect.failed);
			assertTrue(tester.getServletResponse().getDocument().contains("display:none;"));

			// With no cookies the profile stays null and failed is set. A wrong secret must fail
			// in the same way.
			connect = callback(Collections.<String, String> emptyMap());
			assertNull(connect.profile);
			assertTrue(connect.failed);
			assertTrue(callback(FacebookStubServer.loginCookies("key-42", "wrong", 1001, "session-1001")).failed);
		} finally {
			// Stopped in finally, so the server is stopped even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void eitherMissingKeyIsRefused() {
		get("en-CA/facebook");
		// Each pair leaves exactly one of the key and the secret null. The constructor must throw
		// IllegalArgumentException, otherwise fail reports the pair.
		for (String[] keys : new String[][] { { null, "secret" }, { "key", null } }) {
			try {
				new Connect(keys[0], keys[1]);
				fail(keys[0] + " " + keys[1]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
