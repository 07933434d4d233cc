/*
 * Lists the articles of the page model's blog in the current culture through a BlogArticlePanel.
 * The panel calls back into this page for the feed page class and its URL.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.blog.BlogArticlePanel;
import com.dalmera.cameleon.extension.wicket.ui.blog.IBlogArticlePage;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

/**
 * The articles of the page's blog; an article is shown by ArticlePage, the feed by BlogFeedPage.
 */
@CameleonTemplate(templateName = "Blog")
public class BlogPage extends AbstractCameleonPage<ServiceModel> implements IBlogArticlePage {

	public BlogPage() throws PageNotFoundException {
		// Article links follow "en-CA/article/articleId", a path tied to en-CA whatever culture
		// the page is in.
		add(new BlogArticlePanel("blog", getPageModel().getBlogId(), getCurrentCulture(), "en-CA/article/articleId") {
			@Override
			public IBlogArticlePage getBlogArticlePage() {
				return BlogPage.this;
			}
		});
	}

	public AbstractCameleonPage getBlogArticleDetailPage(ArticleVo articleVo) {
		return null;
	}

	public Class<? extends AbstractCameleonPage> getBlogRssPage() {
		return BlogFeedPage.class;
	}

	/**
	 * Site-absolute and fixed to en-CA: the blog's address plus the rss extension that
	 * BlogFeedPage's template declares.
	 */
	public String getBlogRssPageUrl() {
		return "/en-CA/blog.rss";
	}

	public AbstractCameleonPage getBlogArticleEditPage(ArticleVo articleVo) {
		return null;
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
