/*
 * Renders one blog article: its title, author, date, HTML body and the list of its comments. Below
 * these it adds a comment-entry panel supplied by the subclass. The article is read once from the
 * model in the constructor, and every label is built from that object. Because the constructor
 * calls getBlogArticleDetailPage, an implementation cannot rely on fields that the subclass
 * constructor has not yet assigned.
 */
package com.dalmera.cameleon.extension.wicket.ui.blog;

import com.dalmera.cameleon.sdk.community.blog.service.BlogService;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.community.blog.vo.CommentVo;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class BlogArticleDetailPanel extends Panel {

	
	@SpringBean
	private BlogService blogService;

	public BlogArticleDetailPanel(String id, IModel<ArticleVo> model) {
		
		super(id, model);
		
		final ArticleVo articleVo = model.getObject();

		buildPanel(articleVo);

		// The id passed here is the one the markup expects, so the returned panel must use it as
		// its component id.
		Panel commentPanel = getBlogArticleDetailPage().getFormCommmentPanel("blogCommentPanel");
		
		add(commentPanel);

	}

	/**
	 * This method must be implemented so that we have access to the post of the comment.
	 */
	public abstract IBlogArticleDetailPage getBlogArticleDetailPage();
	
	private void buildPanel(final ArticleVo articleVo) {
		// Abbreviated month name, unpadded day and four-digit year, in the JVM default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
		add(new Label("articlePostTitle", articleVo.getTitle()));

		add(new Label("articleAuthor", articleVo.getAuthorFirstName() + " " + articleVo.getAuthorLastName()));

		add(new Label("articleDate", sdf.format(articleVo.getLastModified())));

		MultiLineLabel articleAbstract = new MultiLineLabel("articleAbstract", articleVo.getText());

		// Escaping is off so the stored article text is rendered as HTML markup rather than shown
		// as literal tags.
		articleAbstract.setEscapeModelStrings(false);

		add(articleAbstract);

		// Each load re-reads the comments from the captured article object, not from the blog
		// service.
		LoadableDetachableModel<List<CommentVo>> model = new LoadableDetachableModel<List<CommentVo>>() {
			protected List<CommentVo> load() {
				return articleVo.getComments();
			}
		};

		// The quoted 'at' is literal text, and hh with aaa gives a 12-hour clock followed by the
		// AM/PM marker.
		final SimpleDateFormat commentSdf = new SimpleDateFormat("MMM d, yyyy 'at' hh:mm aaa");

		ListView<CommentVo> comments = new ListView<CommentVo>("commentList", model) {
			@Override
			protected void populateItem(final ListItem<CommentVo> listItem) {
				CommentVo commentVo = listItem.getModelObject();

				listItem.add(new Label("commentAuthor", commentVo.getAuthorFirstName()));
				listItem.add(new Label("commentDate", commentSdf.format(commentVo.getCreationDate())));

				// Unlike the article body, comment text keeps default escaping, so any markup in
				// it is shown as text.
				MultiLineLabel articleAbstract = new MultiLineLabel("commentAbstract", commentVo.getText());

				listItem.add(articleAbstract);
			}

			@Override
			public boolean isVisible() {
				// The list is hidden when the article has a null or empty comment list.
				return ((articleVo.getComments() != null && articleVo.getComments().size() > 0));
			}
		};

		add(comments);
	}

}
