package com.dalmera.cameleon.extension.wicket.ui.nav;

import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.CameleonTestCase;

import java.io.File;

import org.junit.Test;

/**
 * The menu panel and the links of HomePage and NavPage.
 */
public class NavigationComponentsTest extends CameleonTestCase {

	@Test
	public void navigationComponents() {
		String home = get("en-CA");
		// level 0 of the root: its first entry is selected
		assertTrue(home.contains("<ul>\n<li class=\"selected\"><a href=\"/en-CA/about\"><span>About</span></a></li>"
				+ "<li><a href=\"/en-CA/search\"><span>Search</span></a></li>"));
		// the same level without a selected class
		assertTrue(home.contains("<ul>\n<li><a href=\"/en-CA/about\"><span>About</span></a></li>"));
		assertTrue(home.contains("<a href=\"/en-CA/about\">About</a> <a href=\"#\">Unknown</a> <a href=\"/en-CA/about/team\">Team</a> <a href=\""
				+ new File("src/test/resources/media").toURI() + "Document/guide.txt\">Guide</a>"));
		// level 2 from the team page: its own level, itself selected
		assertTrue(get("en-CA/about/team.nav").contains(
				"<ul>\n<li class=\"on\"><a href=\"/en-CA/about/team\"><span>Team</span></a></li>\n</ul>"));
	}

	@Test
	public void navIdLinkUrls() {
		// parameters joined with '&'; the target menu given; nav ids 3 and 2 searched within about's submenus
		assertTrue(get("en-CA/about/team.nav").contains("<a href=\"/en-CA/about?q=x&amp;p=1\">p</a> "
				+ "<a href=\"/en-CA/about\">d</a> <a href=\"/en-CA/about/team\">s</a> <a href=\"#\">n</a>"));
	}
}
