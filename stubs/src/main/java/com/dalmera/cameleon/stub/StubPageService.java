/* Stand-in for the CMS server, written for this project: the page models, from the pages of the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.service.PageService;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages by pageId, or by culture and navId. A page unknown, or preview-only (itself or an ancestor) in
 * live mode, is not found. Sub pages are the page's children in file order whose template is the
 * template name of a given model class (its simple name less a trailing "Model").
 */
public class StubPageService implements PageService {

	private final ContentStore store;

	public StubPageService(ContentStore store) {
		this.store = store;
	}

	public <T extends AbstractCameleonModel> T getPage(Integer pageId, boolean isLive, boolean isSecurityAware,
			Class<T> modelClass) throws PageNotFoundException {
		Content content = store.content();
		return PageModels.create(find(content, pageId, isLive), content, isSecurityAware, modelClass);
	}

	public <T extends AbstractCameleonModel> T getPage(CultureVo culture, Integer navId, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) throws PageNotFoundException {
		Content content = store.content();
		return PageModels.create(find(content, culture, navId, isLive), content, isSecurityAware, modelClass);
	}

	public <T extends AbstractCameleonModel> List<T> getSubPages(Integer pageId, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) throws PageNotFoundException {
		Content content = store.content();
		return subPages(content, find(content, pageId, isLive), isLive, isSecurityAware, modelClass);
	}

	public List<AbstractCameleonModel> getSubPages(Integer pageId, boolean isLive, boolean isSecurityAware,
			Class<? extends AbstractCameleonModel>... modelClasses) throws PageNotFoundException {
		Content content = store.content();
		return subPages(content, find(content, pageId, isLive), isLive, isSecurityAware, modelClasses);
	}

	public <T extends AbstractCameleonModel> List<T> getSubPages(CultureVo culture, Integer navId, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) throws PageNotFoundException {
		Content content = store.content();
		return subPages(content, find(content, culture, navId, isLive), isLive, isSecurityAware, modelClass);
	}

	public List<AbstractCameleonModel> getSubPages(CultureVo culture, Integer navId, boolean isLive,
			boolean isSecurityAware, Class<? extends AbstractCameleonModel>... modelClasses)
			throws PageNotFoundException {
		Content content = store.content();
		return subPages(content, find(content, culture, navId, isLive), isLive, isSecurityAware, modelClasses);
	}

	private ContentPage find(Content content, Integer pageId, boolean isLive) throws PageNotFoundException {
		ContentPage page = content.page(pageId);
		if (page == null || !content.isShown(page, isLive)) {
			throw new PageNotFoundException("No " + (isLive ? "live" : "preview") + " page with the pageId " + pageId);
		}
		return page;
	}

	private ContentPage find(Content content, CultureVo culture, Integer navId, boolean isLive)
			throws PageNotFoundException {
		String cultureCode = culture == null ? null : culture.getCultureCode();
		ContentPage page = content.page(cultureCode, navId);
		if (page == null || !content.isShown(page, isLive)) {
			throw new PageNotFoundException("No " + (isLive ? "live" : "preview") + " page with the navId " + navId
					+ " in the culture " + cultureCode);
		}
		return page;
	}

	private <T extends AbstractCameleonModel> List<T> subPages(Content content, ContentPage page, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) {
		String templateName = PageModels.templateName(modelClass);
		List<T> models = new ArrayList<T>();
		for (ContentPage child : content.children(page)) {
			if (templateName.equals(child.template) && content.isShown(child, isLive)) {
				models.add(PageModels.create(child, content, isSecurityAware, modelClass));
			}
		}
		return models;
	}

	private List<AbstractCameleonModel> subPages(Content content, ContentPage page, boolean isLive,
			boolean isSecurityAware, Class<? extends AbstractCameleonModel>[] modelClasses) {
		List<AbstractCameleonModel> models = new ArrayList<AbstractCameleonModel>();
		for (ContentPage child : content.children(page)) {
			if (!content.isShown(child, isLive)) {
				continue;
			}
			for (Class<? extends AbstractCameleonModel> modelClass : modelClasses) {
				if (PageModels.templateName(modelClass).equals(child.template)) {
					models.add(PageModels.create(child, content, isSecurityAware, modelClass));
					break;
				}
			}
		}
		return models;
	}
}
