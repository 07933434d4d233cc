/*
 * Answers a blog page's URL followed by ".rss" with an RSS feed instead of HTML. The constructor
 * builds the site's absolute root from the servlet request. It gives the feed the page name, the
 * article link base, the description and the blog id. It then replaces the request target with the
 * feed's resource stream, so no page markup is rendered.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.ui.blog.BlogFeedResource;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;

/**
 * The blog's RSS feed, at the blog's URL + ".rss".
 */
@CameleonTemplate(templateName = "Blog", extension = "rss")
public class BlogRssPage extends AbstractCameleonPage<BlogModel> {

	public BlogRssPage() throws PageNotFoundException {
		HttpServletRequest request = ((WebRequest) getRequest()).getHttpServletRequest();
		String site = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + "/";
		BlogFeedResource feed = new BlogFeedResource(getPageModel().getPageName(), site + BlogPage.articleUrl(),
				getPageModel().getDescription(), getPageModel().getBlogId());
		getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(feed.getResourceStream()));
	}

	@Override
	protected Class<BlogModel> getPageModelClass() {
		return BlogModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
