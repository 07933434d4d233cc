/* Stand-in for the CMS SDK, written for this project: what a menu entry says about its page. */
package com.dalmera.cameleon.sdk.content.vo.menu;

import java.io.Serializable;
import java.util.Date;

/**
 * The page behind a menu entry: ids, template name, URL (no leading '/'), name and last
 * modification.
 */
public class BreadcrumbsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer pageId;

	private Integer navId;

	private String templateName;

	private String navigateUrl;

	private String pageName;

	private Date lastModified;

	public Integer getPageId() {
		return pageId;
	}

	public void setPageId(Integer pageId) {
		this.pageId = pageId;
	}

	public Integer getNavId() {
		return navId;
	}

	public void setNavId(Integer navId) {
		this.navId = navId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * The page's URL from the site root, without a leading '/', e.g. "en-CA/news".
	 */
	public String getNavigateUrl() {
		return navigateUrl;
	}

	public void setNavigateUrl(String navigateUrl) {
		this.navigateUrl = navigateUrl;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
}
