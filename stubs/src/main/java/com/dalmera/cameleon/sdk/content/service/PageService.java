/* Stand-in for the CMS SDK, written for this project: the page service interface. */
package com.dalmera.cameleon.sdk.content.service;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.List;

/**
 * Loads pages, and their sub pages, as models.
 */
public interface PageService {

	<T extends AbstractCameleonModel> T getPage(Integer pageId, boolean isLive, boolean isSecurityAware,
			Class<T> modelClass) throws PageNotFoundException;

	<T extends AbstractCameleonModel> T getPage(CultureVo culture, Integer navId, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) throws PageNotFoundException;

	<T extends AbstractCameleonModel> List<T> getSubPages(Integer pageId, boolean isLive, boolean isSecurityAware,
			Class<T> modelClass) throws PageNotFoundException;

	List<AbstractCameleonModel> getSubPages(Integer pageId, boolean isLive, boolean isSecurityAware,
			Class<? extends AbstractCameleonModel>... modelClasses) throws PageNotFoundException;

	<T extends AbstractCameleonModel> List<T> getSubPages(CultureVo culture, Integer navId, boolean isLive,
			boolean isSecurityAware, Class<T> modelClass) throws PageNotFoundException;

	List<AbstractCameleonModel> getSubPages(CultureVo culture, Integer navId, boolean isLive, boolean isSecurityAware,
			Class<? extends AbstractCameleonModel>... modelClasses) throws PageNotFoundException;
}
