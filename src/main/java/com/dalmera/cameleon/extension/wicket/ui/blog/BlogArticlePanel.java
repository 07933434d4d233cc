/*
 * Lists the articles of one blog in a given culture. Each entry shows its title, author, date,
 * HTML body, tags and a comment-count label, with detail links and with edit and delete links for
 * signed-in users. The article count is fetched once in the constructor and decides whether the
 * list shows at all. The articles themselves are reloaded through a detachable model on each
 * render. The subclass supplies the target pages through getBlogArticlePage, and DetailLink builds
 * the article URLs from navigateUrl.
 */
package com.dalmera.cameleon.extension.wicket.ui.blog;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.sdk.community.blog.service.BlogService;
import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.util.exception.BlogNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.community.blog.vo.BlogVo;
import com.dalmera.cameleon.sdk.community.blog.vo.CommentVo;
import com.dalmera.cameleon.sdk.community.blog.vo.TagVo;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BlogArticlePanel extends Panel {
	private static Logger LOGGER = LoggerFactory.getLogger(BlogArticlePanel.class);

	@SpringBean
	private BlogService blogService;

	/**
	 * A snapshot taken at construction; deleting an article does not update it.
	 */
	private int numberOfArticles = 0;

	private String navigateUrl;

	public BlogArticlePanel(String id, final Integer blogId, final CultureVo cultureVo, final String navigateUrl) {
		super(id);

		this.navigateUrl = navigateUrl;

		// The @SpringBean field is already injected by the time super(id) returns, which is why
		// the service can be called here.
		this.numberOfArticles = blogService.getNumberOfArticles(blogId);

		generatePanel(blogId, cultureVo);

	}

	private void generatePanel(final Integer blogId, final CultureVo cultureVo) {
		// If the blog is missing, the error is logged and no "title" label is added.
		try {
			BlogVo blogVo = blogService.getBlog(blogId, cultureVo);

			add(new Label("title", blogVo.getTitle()));
		} catch (BlogNotFoundException e) {
			LOGGER.error("Unable to get a blog for the blogid: " + blogId);
		}

		// The href comes from the subclass's RSS URL through getURL, while onClick goes to the
		// subclass's RSS page class.
		add(new Link("blogRss") {

			@Override
			public void onClick() {
				setResponsePage(getBlogArticlePage().getBlogRssPage());
			}

			protected CharSequence getURL() {
				return getBlogArticlePage().getBlogRssPageUrl();
			}

		});

		// A missing article set gives a null list, which ListView shows as an empty list.
		LoadableDetachableModel model = new LoadableDetachableModel() {
			@Override
			protected Object load() {
				try {
					return blogService.getArticles(blogId, cultureVo);
				} catch (ArticleNotFoundException e) {
					return null;
				}

			}

		};

		// One formatter shared by all rows, giving abbreviated month, day and four-digit year.
		final SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");

		ListView articlesView = new ListView<ArticleVo>("articleList", model) {

			@Override
			protected void populateItem(final ListItem<ArticleVo> listItem) {
				final ArticleVo articleVo = listItem.getModelObject();

				Link editArticle = new Link("editlink") {
					@Override
					public void onClick() {
						try {
							setResponsePage(getBlogArticlePage().getBlogArticleEditPage(articleVo));
						} catch (PageNotFoundException e) {
							LOGGER.error("Unable to open the edit page of the article", e);
						} catch (UnknownMenuException e) {
							LOGGER.error("Unable to open the edit page of the article", e);
						}
					}

					// Edit and delete are rendered only for a signed-in session.
					public boolean isVisible() {
						return AbstractCameleonSession.get().isSignedIn();
					}

				};

				editArticle.add(new Label("editLabel", new ResourceModel("edit.article", "not set")));
				listItem.add(editArticle);

				Link deleteArticle = new Link("deletelink") {
					@Override
					public void onClick() {
						blogService.deleteArticle(articleVo.getId());
						// Re-rendering the current page reloads the article model after detach, so
						// the deleted article drops out of the list.
						setResponsePage(getPage());
					}

					public boolean isVisible() {
						return AbstractCameleonSession.get().isSignedIn();
					}

				};

				deleteArticle.add(new Label("deleteLabel", new ResourceModel("delete.article", "not set")));
				listItem.add(deleteArticle);
				// The title, press-release and comment links all point to the same article URL and
				// detail page.
				Link articleLink = new DetailLink("articlelink", articleVo);
				articleLink.add(new Label("articleTitle", articleVo.getTitle()));
				listItem.add(articleLink);

				listItem.add(new Label("articleAuthor", articleVo.getAuthorFirstName() + " "
						+ articleVo.getAuthorLastName()));

				listItem.add(new Label("articleDate", sdf.format(articleVo.getLastModified())));

				String text = articleVo.getText();

				MultiLineLabel articleAbstract = new MultiLineLabel("articleAbstract", text);

				// Article text is output as raw HTML, as in the detail panel.
				articleAbstract.setEscapeModelStrings(false);

				listItem.add(articleAbstract);

				Link pressReleaseLink = new DetailLink("pressReleaseLink", articleVo);

				listItem.add(pressReleaseLink);

				Link commentLink = new DetailLink("commentLink", articleVo);

				listItem.add(commentLink);

				List<CommentVo> comments = articleVo.getComments();

				// One comment gives "blog.article.comment". Three comments give
				// "blog.article.comments" with 3 passed as parameter {0}. A null or empty list
				// gives "blog.article.nocomment".
				if (comments != null && comments.size() > 0) {

					int size = comments.size();

					if (size == 1) {
						commentLink.add(new Label("comment", new ResourceModel("blog.article.comment")));
					} else {
						commentLink.add(new Label("comment", new StringResourceModel("blog.article.comments", this,
								null, new Object[] { size })));
					}

				} else {
					commentLink.add(new Label("comment", new ResourceModel("blog.article.nocomment")));
				}

				// Tags are read lazily from the captured article on each render of the row.
				LoadableDetachableModel categories = new LoadableDetachableModel() {
					@Override
					protected Object load() {

						return articleVo.getTags();
					}
				}; // categories

				listItem.add(new ListView<TagVo>("categoryList", categories) {
					@Override
					protected void populateItem(final ListItem<TagVo> listItem) {
						listItem.add(new Label("categoryName", new Model(listItem.getModelObject().getName())));
					}

				});

			}

			// Uses the constructor-time count, so the list stays hidden if the blog had no
			// articles when the panel was built.
			public boolean isVisible() {
				return numberOfArticles > 0;
			}

		};

		add(articlesView);
	}

	/**
	 * Link to one article's detail page, used for the title, press-release and comment links of
	 * each row.
	 */
	public class DetailLink extends Link {
		private ArticleVo articleVo;

		public DetailLink(String id, ArticleVo articleVo) {
			super(id);

			this.articleVo = articleVo;
		}

		@Override
		public void onClick() {
			// Any failure to build the detail page sends the user to the application home page
			// instead.
			try {
				setResponsePage(getBlogArticlePage().getBlogArticleDetailPage(articleVo));
			} catch (Exception e) {
				LOGGER.error("Unable to redirect the user to the blog article page", e);

				setResponsePage(getApplication().getHomePage());
			}
		}

		protected CharSequence getURL() {
			// navigateUrl is normalised in place, so the change is kept for every later link.
			// "blog" with article id 7 gives "/blog/7/".
			if (!navigateUrl.endsWith("/")) {
				navigateUrl += "/";
			}
			if (!navigateUrl.startsWith("/")) {
				navigateUrl = "/" + navigateUrl;
			}
			return navigateUrl + articleVo.getId() + "/";
		}
	}

	public abstract IBlogArticlePage getBlogArticlePage();

}
