/*
 * Checks three parts of the home page: the tweet feed, the script panels and the debug bar. The
 * tweet feed must show each tweet's age and escape the tweets' markup. The script panels for
 * video, analytics and sharing come from configuration values and must vanish once the
 * configuration is cleared. The debug bar must appear only under the development configuration
 * type.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.CameleonTestCase;

import java.io.File;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.util.tester.TestPanelSource;
import org.junit.Test;

/**
 * The tweets, script panels and debug bar of the home page.
 */
public class PanelsTest extends CameleonTestCase {

	/**
	 * Returned by configurationType(). JUnit 4 makes a new test instance for each test method, so
	 * debugBar's change to this field never reaches the other tests.
	 */
	private String type = "deployment";

	@Override
	protected String configurationType() {
		return type;
	}

	@Test
	public void tweetFeed() {
		String page = get("en-CA");
		// The expected age is the whole number of days from a fixed instant to now, since
		// ChronoUnit.DAYS.between drops partial days. The same string also checks that a URL in
		// the tweet text is turned into a link.
		assertTrue(page.contains("New release at <a href=\"http://wicket.apache.org\">http://wicket.apache.org</a> today</span> <span>"
				+ ChronoUnit.DAYS.between(Instant.parse("2026-12-14T10:00:00Z"), Instant.now()) + " days ago"));
		// Markup inside a tweet must come out escaped, not as tags.
		assertTrue(page.contains("Second &lt;b&gt;tweet&lt;/b&gt;"));
		assertFalse(page.contains("Third tweet"));
	}

	@Test
	public void scriptPanels() {
		String page = get("en-CA");
		// The expected video URL is the local media folder's file URI followed by Video/intro.flv.
		assertTrue(page.contains("so[videoId].addVariable('file', '" + new File("src/test/resources/media").toURI()
				+ "Video/intro.flv');"));
		assertTrue(page.contains("_gaq.push(['_setAccount', 'UA-42-1']);"));
		assertTrue(page.contains("stLight.options({publisher:'pub-42'});") && page.contains("st_title=\"Welcome\""));

		((AbstractCameleonApplication) tester.getApplication()).getConfiguration().clear();
		// After the configuration is cleared, the page still renders its heading, but the
		// analytics and sharing scripts are gone.
		page = get("en-CA");
		assertTrue(page.contains("<h1>Welcome</h1>"));
		assertFalse(page.contains("_setAccount"));
		assertFalse(page.contains("stLight"));
		// A VideoPanel built with a null second argument must render invisible.
		tester.startPanel(new TestPanelSource() {
			public Panel getTestPanel(String panelId) {
				return new VideoPanel(panelId, null);
			}
		});
		tester.assertInvisible("panel");
	}

	@Test
	public void debugBar() {
		assertFalse(get("en-CA").contains("wicketDebugBar"));
		// The type is changed only while the site is stopped, so the restart reads "development"
		// through configurationType().
		stopSite();
		type = "development";
		startSite();
		assertTrue(get("en-CA").contains("wicketDebugBar"));
	}
}
