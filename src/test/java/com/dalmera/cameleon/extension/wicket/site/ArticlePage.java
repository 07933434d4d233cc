/*
 * Looks up the article among blog 1's articles in the current culture and hands it to a
 * BlogArticleDetailPanel. The panel reaches back to this page through getBlogArticleDetailPage,
 * and the page supplies an empty panel in place of a comment form.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.extension.wicket.ui.blog.BlogArticleDetailPanel;
import com.dalmera.cameleon.extension.wicket.ui.blog.IBlogArticleDetailPage;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

/**
 * The article of blog 1 whose id is the "articleId" parameter.
 */
@CameleonTemplate(templateName = "BlogArticle")
public class ArticlePage extends AbstractCameleonPage<ServiceModel> implements IBlogArticleDetailPage {

	public ArticlePage(PageParameters parameters) throws PageNotFoundException, ArticleNotFoundException {
		super(parameters);
		ArticleVo article = null;
		// A linear scan that keeps the last match. A missing "articleId" gives null, which equals
		// no id, so the article stays null and the panel gets a null model.
		for (ArticleVo each : ServiceHelper.getBlogService().getArticles(1, getCurrentCulture())) {
			if (each.getId().equals(parameters.getAsInteger("articleId"))) {
				article = each;
			}
		}
		add(new BlogArticleDetailPanel("article", new Model<ArticleVo>(article)) {
			@Override
			public IBlogArticleDetailPage getBlogArticleDetailPage() {
				return ArticlePage.this;
			}
		});
	}

	/**
	 * An empty panel in the comment form's place, so the detail shows no form.
	 */
	public Panel getFormCommmentPanel(String id) {
		return new EmptyPanel(id);
	}

	@Override
	protected Class<ServiceModel> getPageModelClass() {
		return ServiceModel.class;
	}

	@Override
	protected String getPageTitle() {
		return "Article";
	}
}
