/*
 * Builds an RSS 2.0 feed for one blog from the title, link and description given to the
 * constructor. On each request it fetches the blog's articles for the session culture, passing a
 * timestamp three months before now. Each article becomes an HTML entry that links to feedLink
 * plus the article id. If the service throws ArticleNotFoundException, the feed keeps its header
 * and gets no entries.
 */
package com.dalmera.cameleon.extension.wicket.ui.blog;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.extension.wicket.ui.web20.rss.FeedResource;
import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndContentImpl;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndEntryImpl;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndFeedImpl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class BlogFeedResource extends FeedResource {

	private String feedTitle;

	private String feedLink;

	private String feedDescription;

	private Integer blogId;

	public BlogFeedResource(String feedTitle, String feedLink, String feedDescription, Integer blogId) {
		this.feedTitle = feedTitle;
		this.feedLink = feedLink;
		this.feedDescription = feedDescription;
		this.blogId = blogId;

	}

	@Override
	protected SyndFeed getFeed() {

		SyndFeed feed = new SyndFeedImpl();
		feed.setFeedType("rss_2.0");
		feed.setTitle(feedTitle);
		feed.setLink(feedLink);
		feed.setDescription(feedDescription);

		List<SyndEntry> entries = new ArrayList<SyndEntry>();

		try {

			// The cutoff is in epoch milliseconds. The month is subtracted by calendar rules, so a
			// day past the target month's end is clamped to its last day.
			Long date = DateUtils.addMonths(new Date(System.currentTimeMillis()), -3).getTime(); // get
																									// publications
																									// for
																									// the
																									// last
																									// three
																									// months

			List<ArticleVo> articles = ServiceHelper.getBlogService().getArticles(blogId,
					AbstractCameleonSession.get().getCultureVo(), -1, date);

			for (ArticleVo articleVo : articles) {

				SyndEntry entry = new SyndEntryImpl();
				entry.setTitle(articleVo.getTitle());
				entry.setLink(generateLink(articleVo.getId()));
				entry.setPublishedDate(articleVo.getLastModified());

				SyndContent content = new SyndContentImpl();
				// The article text is sent as HTML content, matching its unescaped display on the
				// blog pages.
				content.setType("text/html");
				String text = articleVo.getText();

				content.setValue(text);
				entry.setDescription(content);
				entries.add(entry);
			}

			// Entries are set only once every article has converted, so an
			// ArticleNotFoundException leaves none in the feed.
			feed.setEntries(entries);
		} catch (ArticleNotFoundException e) {
			// just return the empty feed
		}

		return feed;
	}

	private String generateLink(Integer articleVoId) {
		// feedLink is normalised in place and keeps its trailing slash afterwards. "/blog" with id
		// 42 gives "/blog/42/".
		if (!feedLink.endsWith("/")) {
			feedLink += "/";
		}
		return feedLink + articleVoId + "/";
	}

}
