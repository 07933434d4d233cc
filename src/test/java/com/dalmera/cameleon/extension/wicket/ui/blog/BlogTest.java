/*
 * Each test renders a blog page or feed of the fixed test site and checks the output for expected
 * strings. blogList also signs in to see the edit links and deletes the first article. The last
 * test builds a DetailLink directly from an anonymous BlogArticlePanel, after one page request has
 * set up the tester.
 */
package com.dalmera.cameleon.extension.wicket.ui.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.CameleonTestCase;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.junit.Test;

/**
 * The blog 1 of "en-CA/blog": its list, an article, its feed.
 */
public class BlogTest extends CameleonTestCase {

	@Test
	public void blogList() {
		String page = get("en-CA/blog");
		// 86400000 ms is one day, so the fresher article must show the date two days before now,
		// formatted as month abbreviation, day and year.
		String fresh = new SimpleDateFormat("MMM d, yyyy").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
		for (String shown : new String[] { "Test blog", "Fresh news", "Old news", "Ann Lee", fresh, ">java<", ">web<",
				">2 comments<", ">1 comment<", "href=\"/en-CA/blog.rss\"", "href=\"/en-CA/article/articleId/1/\"",
				"href=\"/en-CA/article/articleId/2/\"" }) {
			assertTrue(shown, page.contains(shown));
		}
		// The anonymous page must contain no Wicket link-listener URL.
		assertFalse(page.contains("ILinkListener"));

		// Signing in with the test account makes the list show edit links.
		assertTrue(((AbstractCameleonSession) tester.getWicketSession()).signIn("alice", "secret"));
		assertTrue(get("en-CA/blog").contains("articleList:1:editlink"));
		// Index 0 is the fresh article, so deleting it leaves only the old one, as the next checks
		// confirm.
		tester.clickLink("blog:articleList:0:deletelink");
		page = tester.getServletResponse().getDocument();
		assertTrue(page.contains("Old news"));
		assertFalse(page.contains("Fresh news"));
	}

	@Test
	public void blogArticle() {
		String page = get("en-CA/article/articleId/1/");
		for (String shown : new String[] { "Fresh news", "Ann Lee", "Read http://wicket.apache.org", "Bob", "Nice", "Eve", "Agreed" }) {
			assertTrue(shown, page.contains(shown));
		}
		assertFalse(page.contains("Old news"));
		// With no one signed in, the comment panel is an EmptyPanel.
		tester.assertComponent("article:blogCommentPanel", EmptyPanel.class);
	}

	@Test
	public void blogFeed() {
		String feed = get("en-CA/blog.rss");
		assertTrue(tester.getServletResponse().getContentType().startsWith("application/rss+xml"));
		assertTrue(feed.contains("<rss") && feed.contains("version=\"2.0\""));
		assertTrue(feed.contains("<title>Fresh news</title>"));
		// Feed item links carry a fixed site host, not the request's localhost.
		assertTrue(feed.contains("<link>http://www.example.com/en-CA/article/articleId/1/</link>"));
		assertFalse(feed.contains("Old news"));
	}

	@Test
	public void detailLinkUrlHasOneSlashEachSide() {
		get("en-CA/blog");
		ArticleVo article = new ArticleVo();
		article.setId(7);
		// Every slash variant of the base path must yield the same "/news/7/" for article 7.
		for (String url : new String[] { "news", "/news", "news/", "/news/" }) {
			BlogArticlePanel.DetailLink link = new BlogArticlePanel("blog", 1, null, url) {
				@Override
				public IBlogArticlePage getBlogArticlePage() {
					return null;
				}
			}.new DetailLink("more", article);
			assertEquals(url, "/news/7/", link.getURL());
			// A second call must return the same URL, so the result must not grow on repeated
			// calls.
			assertEquals(url, "/news/7/", link.getURL());
		}
	}
}
