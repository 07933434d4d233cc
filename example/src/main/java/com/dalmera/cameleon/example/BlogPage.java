package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.ui.blog.BlogArticlePanel;
import com.dalmera.cameleon.extension.wicket.ui.blog.IBlogArticlePage;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import org.apache.wicket.PageParameters;

/**
 * The blog's articles. Their links lead to the article page, /<its url>/articleId/<id>/.
 */
@CameleonTemplate(templateName = "Blog")
public class BlogPage extends AbstractCameleonPage<BlogModel> implements IBlogArticlePage {

	private final String rssUrl;

	public BlogPage() throws PageNotFoundException {
		rssUrl = "/" + getCurrentMenu().getBreadcrumbs().getNavigateUrl() + ".rss";
		add(new BlogArticlePanel("blog", getPageModel().getBlogId(), getCurrentCulture(), articleUrl()) {
			@Override
			public IBlogArticlePage getBlogArticlePage() {
				return BlogPage.this;
			}
		});
	}

	/**
	 * The navigate URL of the culture's article page, followed by the name of the article id
	 * parameter.
	 */
	static String articleUrl() {
		return AbstractCameleonApplication.get().getMenuCache().getFirstMenuInstance(ArticlePage.class).getBreadcrumbs().getNavigateUrl()
				+ "/articleId";
	}

	public AbstractCameleonPage getBlogArticleDetailPage(ArticleVo articleVo) throws PageNotFoundException {
		return new ArticlePage(new PageParameters("articleId=" + articleVo.getId()));
	}

	/**
	 * The SDK has no article editing: the edit link shows the article.
	 */
	public AbstractCameleonPage getBlogArticleEditPage(ArticleVo articleVo) throws PageNotFoundException {
		return getBlogArticleDetailPage(articleVo);
	}

	public Class<? extends AbstractCameleonPage> getBlogRssPage() {
		return BlogRssPage.class;
	}

	public String getBlogRssPageUrl() {
		return rssUrl;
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
