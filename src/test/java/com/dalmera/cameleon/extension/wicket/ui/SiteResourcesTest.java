/*
 * Each test requests one built-in URL through CameleonTestCase's get helper, then checks the body
 * along with the mock servlet response that the shared tester holds afterwards. The image and
 * media tests compare bytes against files under src/test/resources/media, so those files must stay
 * in place.
 */
package com.dalmera.cameleon.extension.wicket.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.CameleonTestCase;
import com.dalmera.cameleon.extension.wicket.site.HttpErrorPage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.wicket.protocol.http.MockHttpServletResponse;
import org.junit.Test;

/**
 * The built-in routes: sitemap, robots, dynamic images, free media and the HTTP error page.
 */
public class SiteResourcesTest extends CameleonTestCase {

	@Test
	public void sitemap() {
		String sitemap = get("sitemap.xml");
		assertEquals("text/xml; charset=UTF-8", tester.getServletResponse().getContentType());
		assertTrue(sitemap.contains("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\""));
		// The newline-separated layout of each url entry is compared verbatim, so any whitespace
		// change in the sitemap output breaks this check.
		assertTrue(sitemap.contains("<url>\n<loc>http://localhost/en-CA/about/team</loc>\n<lastmod>2026-12-03</lastmod>"));
		// The accented character in the French path must appear unescaped in the location.
		assertTrue(sitemap.contains("<loc>http://localhost/fr-CA/à-propos</loc>"));
		// the roots are left out
		assertFalse(sitemap.contains("<loc>http://localhost/en-CA</loc>"));
	}

	@Test
	public void robots() {
		// Lets every crawler in, since an empty Disallow blocks nothing.
		assertEquals("User-agent: *\nDisallow:\n", get("robots.txt"));
		assertEquals("text/plain", tester.getServletResponse().getContentType());
	}

	@Test
	public void dynamicImage() throws IOException {
		get("dynamicImages?navId=1&partId=1&live=true&culture=en-CA&imageType=0&imageName=logo.png");
		MockHttpServletResponse response = tester.getServletResponse();
		assertEquals("image/png", response.getContentType());
		assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/media/Image/logo.png")), response.getBinaryContent());
		// a parameter missing: an empty body
		get("dynamicImages?navId=1&partId=1");
		// A request with missing parameters still answers with status 200, not an error code.
		assertEquals(200, tester.getServletResponse().getStatus());
		assertEquals(0, tester.getServletResponse().getBinaryContent().length);
	}

	@Test
	public void freeMedia() throws IOException {
		get("CMS/MediaFree/Document/guide.txt");
		assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/media/Document/guide.txt")),
				tester.getServletResponse().getBinaryContent());
		get("CMS/MediaFree/Document/missing.txt");
		// An absent file gives 404, unlike the image route above, which answers an incomplete
		// request with an empty 200.
		assertEquals(404, tester.getServletResponse().getCode());
	}

	@Test
	public void httpErrorPage() {
		get("httpError");
		tester.assertRenderedPage(HttpErrorPage.class);
	}
}
