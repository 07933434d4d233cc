package com.dalmera.cameleon.extension.wicket.ui.blog;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Implemented by the page that shows one article. It provides the panel for posting a comment.
 */
public interface IBlogArticleDetailPage {

	/**
	 * This method should return the panel that is logic is responsible for
	 * adding an additional comment to the blog page.
	 * 
	 * @param id
	 *            The id of the panel
	 * @return this will return the panel that is reponsible for displaying
	 *         information about the blog article, including the comments
	 */
	public Panel getFormCommmentPanel(String id);
}
