/*
 * Renders no markup: the constructor replaces the request target with the stream of a
 * BlogFeedResource for the page model's blog id, so the response is the feed itself.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.blog.BlogFeedResource;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;

/**
 * The RSS feed of the page's blog, at the blog's URL plus ".rss".
 */
@CameleonTemplate(templateName = "Blog", extension = "rss")
public class BlogFeedPage extends AbstractCameleonPage<ServiceModel> {

	public BlogFeedPage() throws PageNotFoundException {
		// The link pattern ends in "articleId", the same placeholder that BlogPage's article links
		// use.
		getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(new BlogFeedResource("Test blog",
				"http://www.example.com/en-CA/article/articleId", "News", getPageModel().getBlogId()).getResourceStream()));
	}

	@Override
	protected Class<ServiceModel> getPageModelClass() {
		return ServiceModel.class;
	}

	@Override
	protected String getPageTitle() {
		return "Blog";
	}
}
