package com.dalmera.cameleon.extension.wicket.ui.blog;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;

/**
 * Implemented by the page that hosts BlogArticlePanel. It supplies the pages and the RSS URL that
 * the panel's links use.
 */
public interface IBlogArticlePage {

	/**
	 * This method should return the page that will be used to show an article.
	 * This is called to ensure that we have reference to the proper page that
	 * the user will be redirected to to view the details for the article.
	 * 
	 * @param articleVo
	 * @return this method should return the page that will be used to view
	 *         article details
	 * @throws PageNotFoundException
	 * @throws UnknownMenuException
	 */
	public AbstractCameleonPage getBlogArticleDetailPage(ArticleVo articleVo) throws PageNotFoundException,
			UnknownMenuException;

	/**
	 * This method should returned the blog RSS page that is responsible for
	 * generating the RSS feed for this blog.
	 * 
	 * @return this will return the class representing the rss page to be used
	 */
	public Class<? extends AbstractCameleonPage> getBlogRssPage();
	
	/**
	 * This should return the URL for the RSS page.
	 */
	public String getBlogRssPageUrl();

	/**
	 * Returns the page for editing the given article. The panel offers the edit link only to
	 * signed-in users.
	 */
	public AbstractCameleonPage getBlogArticleEditPage(ArticleVo articleVo) throws PageNotFoundException,
			UnknownMenuException;
	
	
}
