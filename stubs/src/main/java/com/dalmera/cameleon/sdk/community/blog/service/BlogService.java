/* Stand-in for the CMS SDK, written for this project: the blog service interface. */
package com.dalmera.cameleon.sdk.community.blog.service;

import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.util.exception.BlogNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.community.blog.vo.BlogVo;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.List;

/**
 * Blogs and their articles.
 */
public interface BlogService {

	int getNumberOfArticles(Integer blogId);

	BlogVo getBlog(Integer blogId, CultureVo culture) throws BlogNotFoundException;

	List<ArticleVo> getArticles(Integer blogId, CultureVo culture) throws ArticleNotFoundException;

	/**
	 * At most maxResults articles (-1: no limit) modified since sinceMillis (null: any time).
	 */
	List<ArticleVo> getArticles(Integer blogId, CultureVo culture, int maxResults, Long sinceMillis)
			throws ArticleNotFoundException;

	void deleteArticle(Integer articleId);
}
