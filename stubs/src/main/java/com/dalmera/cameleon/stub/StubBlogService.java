/* Stand-in for the CMS server, written for this project: the blogs of the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.community.blog.service.BlogService;
import com.dalmera.cameleon.sdk.community.blog.util.exception.ArticleNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.util.exception.BlogNotFoundException;
import com.dalmera.cameleon.sdk.community.blog.vo.ArticleVo;
import com.dalmera.cameleon.sdk.community.blog.vo.BlogVo;
import com.dalmera.cameleon.sdk.community.blog.vo.CommentVo;
import com.dalmera.cameleon.sdk.community.blog.vo.TagVo;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A blog is found by id and culture (a blog without "culture" is in every culture). Articles come newest
 * first. A deleted article is gone until the content file changes and is read again.
 */
public class StubBlogService implements BlogService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StubBlogService.class);

	private final ContentStore store;

	public StubBlogService(ContentStore store) {
		this.store = store;
	}

	/**
	 * @return the number of articles of the first blog with that id, 0 when there is none
	 */
	public int getNumberOfArticles(Integer blogId) {
		for (Content.Blog blog : store.content().blogs) {
			if (blog.id != null && blog.id.equals(blogId)) {
				return blog.articles.size();
			}
		}
		return 0;
	}

	public BlogVo getBlog(Integer blogId, CultureVo culture) throws BlogNotFoundException {
		Content.Blog blog = find(blogId, culture);
		if (blog == null) {
			throw new BlogNotFoundException("No blog " + blogId + " in the culture " + code(culture));
		}
		BlogVo blogVo = new BlogVo();
		blogVo.setId(blog.id);
		blogVo.setTitle(Content.string(blog.json, "title"));
		return blogVo;
	}

	public List<ArticleVo> getArticles(Integer blogId, CultureVo culture) throws ArticleNotFoundException {
		return getArticles(blogId, culture, -1, null);
	}

	/**
	 * @param maxResults
	 *            at most that many articles, -1 for no limit
	 * @param sinceMillis
	 *            only the articles modified at or after that time; null for all
	 */
	public List<ArticleVo> getArticles(Integer blogId, CultureVo culture, int maxResults, Long sinceMillis)
			throws ArticleNotFoundException {
		Content content = store.content();
		Content.Blog blog = find(blogId, culture);
		if (blog == null) {
			throw new ArticleNotFoundException("No blog " + blogId + " in the culture " + code(culture));
		}
		List<JSONObject> articles;
		synchronized (blog.articles) {
			articles = new ArrayList<JSONObject>(blog.articles);
		}
		List<ArticleVo> result = new ArrayList<ArticleVo>();
		for (JSONObject json : articles) {
			ArticleVo article = article(json, content);
			if (sinceMillis == null
					|| article.getLastModified() != null && article.getLastModified().getTime() >= sinceMillis.longValue()) {
				result.add(article);
			}
		}
		Collections.sort(result, new Comparator<ArticleVo>() {
			public int compare(ArticleVo a, ArticleVo b) {
				long timeA = a.getLastModified() == null ? Long.MIN_VALUE : a.getLastModified().getTime();
				long timeB = b.getLastModified() == null ? Long.MIN_VALUE : b.getLastModified().getTime();
				return timeA < timeB ? 1 : (timeA == timeB ? 0 : -1);
			}
		});
		if (maxResults >= 0 && result.size() > maxResults) {
			return new ArrayList<ArticleVo>(result.subList(0, maxResults));
		}
		return result;
	}

	public void deleteArticle(Integer articleId) {
		for (Content.Blog blog : store.content().blogs) {
			synchronized (blog.articles) {
				for (Iterator<JSONObject> articles = blog.articles.iterator(); articles.hasNext();) {
					JSONObject article = articles.next();
					if (articleId != null && articleId.equals(Content.integer(article, "id"))) {
						articles.remove();
						LOGGER.info("Deleted the article " + articleId + " of the blog " + blog.id);
						return;
					}
				}
			}
		}
		LOGGER.warn("No article " + articleId + " to delete");
	}

	private Content.Blog find(Integer blogId, CultureVo culture) {
		for (Content.Blog blog : store.content().blogs) {
			String blogCulture = Content.string(blog.json, "culture");
			if (blog.id != null && blog.id.equals(blogId)
					&& (blogCulture == null || blogCulture.equals(code(culture)))) {
				return blog;
			}
		}
		return null;
	}

	private static String code(CultureVo culture) {
		return culture == null ? null : culture.getCultureCode();
	}

	private static ArticleVo article(JSONObject json, Content content) {
		ArticleVo article = new ArticleVo();
		article.setId(Content.integer(json, "id"));
		article.setTitle(Content.string(json, "title"));
		article.setText(Content.string(json, "text"));
		article.setAuthorFirstName(Content.string(json, "authorFirstName"));
		article.setAuthorLastName(Content.string(json, "authorLastName"));
		article.setLastModified(content.date(json.opt("lastModified")));
		for (String name : Content.strings(json, "tags")) {
			TagVo tag = new TagVo();
			tag.setName(name);
			article.getTags().add(tag);
		}
		for (JSONObject commentJson : Content.objects(json, "comments")) {
			CommentVo comment = new CommentVo();
			comment.setAuthorFirstName(Content.string(commentJson, "authorFirstName"));
			comment.setText(Content.string(commentJson, "text"));
			comment.setCreationDate(content.date(commentJson.opt("creationDate")));
			article.getComments().add(comment);
		}
		return article;
	}
}
