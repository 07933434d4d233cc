package com.dalmera.cameleon.extension.wicket;

import java.io.File;
import java.net.URISyntaxException;

import org.apache.wicket.Page;
import org.apache.wicket.request.target.coding.IRequestTargetUrlCodingStrategy;
import org.apache.wicket.util.lang.Objects;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Starts the test site on the test content file before each test and stops it after.
 */
public abstract class CameleonTestCase {

	protected WicketTester tester;

	protected File contentFile() {
		try {
			return new File(CameleonTestCase.class.getResource("/test-content.json").toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	protected String configurationType() {
		return "deployment";
	}

	@Before
	public void startSite() {
		tester = new WicketTester(new TestApplication(contentFile(), configurationType()));
	}

	@After
	public void stopSite() {
		tester.destroy();
		SecurityContextHolder.clearContext();
	}

	/**
	 * Runs a request for a site URL such as "en-CA/about" as a browser would, on the given host.
	 */
	protected String get(String url, String host) {
		tester.setupRequestAndResponse();
		tester.getServletRequest().setURL(url);
		tester.getServletRequest().addHeader("Host", host);
		tester.processRequestCycle();
		return tester.getServletResponse().getDocument();
	}

	protected String get(String url) {
		return get(url, "www.example.com");
	}

	/**
	 * Renders the last page again as the page store reads it back, as after the back button.
	 */
	protected void restore() {
		tester.startPage((Page) Objects.cloneObject(tester.getLastRenderedPage()));
	}

	/**
	 * @return the mount path that serves a site URL such as "en-CA/about", or null
	 */
	protected String mount(String url) {
		IRequestTargetUrlCodingStrategy strategy = tester.getApplication().getRequestCycleProcessor()
				.getRequestCodingStrategy().urlCodingStrategyForPath(url);
		return strategy == null ? null : strategy.getMountPath();
	}
}
