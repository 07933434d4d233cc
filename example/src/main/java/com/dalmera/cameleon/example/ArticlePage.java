/*
 * Builds the detail page of one blog article, chosen by the articleId request parameter. The
 * constructor loads the blog's articles for the current culture through the injected BlogService,
 * keeps the one whose id matches, and answers 404 when none does. Otherwise it adds a detail panel
 * that calls back into this page, through IBlogArticleDetailPage, to get the comment form panel.
 * The page id and the comment form's menu both come from the first menu instance registered for
 * this page class, not from the request.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.ui.blog.BlogArticleDetailPanel;
import com.dalmera.cameleon.extension.wicket.ui.blog.IBlogArticleDetailPage;
import com.dalmera.cameleon.extension.wicket.ui.form.generic.CameleonForm;
import com.dalmera.cameleon.extension.wicket.ui.form.generic.CameleonFormPanel;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.community.blog.service.BlogService;
import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;
import com.dalmera.cameleon.sdk.form.util.exception.FormNotFoundException;

import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.PageParameters;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.servlet.AbortWithWebErrorCodeException;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * An article with its comments and the comment form: /<url>/articleId/<id>/.
 */
@CameleonTemplate(templateName = "Article")
public class ArticlePage extends AbstractCameleonPage<ArticleModel> implements IBlogArticleDetailPage {

	/**
	 * Injected by Wicket's Spring integration.
	 */
	@SpringBean
	private BlogService blogService;

	public ArticlePage(PageParameters parameters) throws PageNotFoundException {
		super(parameters);
		// An absent parameter gives null. Null never equals an article id in the loop below, so
		// such a request ends as a 404.
		Integer articleId = parameters.getAsInteger("articleId");
		ArticleVo article = null;
		// An ArticleNotFoundException from the service is swallowed, so it leads to the same 404
		// as an unknown id.
		try {
			// Linear scan with no early exit: if two articles share the id, the later one in the
			// list is kept.
			for (ArticleVo candidate : blogService.getArticles(getPageModel().getBlogId(), getCurrentCulture())) {
				if (candidate.getId().equals(articleId)) {
					article = candidate;
				}
			}
		} catch (ArticleNotFoundException e) {
		}
		if (article == null) {
			// Aborts the request with an HTTP 404 instead of rendering a page with no article.
			throw new AbortWithWebErrorCodeException(HttpServletResponse.SC_NOT_FOUND);
		}
		// The panel reaches this page through getBlogArticleDetailPage, and that is how it calls
		// getFormCommmentPanel below.
		add(new BlogArticleDetailPanel("article", new Model<ArticleVo>(article)) {
			@Override
			public IBlogArticleDetailPage getBlogArticleDetailPage() {
				return ArticlePage.this;
			}
		});
	}

	/**
	 * Builds a new panel for the model's comment form id on each call. Success and failure only
	 * add a feedback message. A FormNotFoundException, for example a commentFormId that matches no
	 * form, is rethrown unchecked as a Wicket runtime error.
	 */
	public Panel getFormCommmentPanel(String id) {
		try {
			return new CameleonFormPanel(id, new CameleonForm(getPageModel().getCommentFormId()) {
				@Override
				protected void onSuccessfull() {
					info("Thank you for your comment.");
				}

				@Override
				protected void onUnSuccessfull() {
					error("The comment could not be sent.");
				}
			}, getArticleMenu());
		} catch (FormNotFoundException e) {
			throw new WicketRuntimeException(e);
		}
	}

	/**
	 * The blog's links make this page from the blog's requests too: not from the request's menu.
	 */
	private static MenuVo getArticleMenu() {
		// Looked up in the application's menu cache on every call; nothing is stored on the page.
		return AbstractCameleonApplication.get().getMenuCache().getFirstMenuInstance(ArticlePage.class);
	}

	@Override
	protected Integer getCameleonPageId() {
		// The CMS page id comes from the article menu's breadcrumbs, so it is the same whichever
		// URL led here.
		return getArticleMenu().getBreadcrumbs().getPageId();
	}

	@Override
	protected Class<ArticleModel> getPageModelClass() {
		return ArticleModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
