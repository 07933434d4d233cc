/* Stand-in for the CMS SDK, written for this project: an entry of the menu tree. */
package com.dalmera.cameleon.sdk.content.vo.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu entry: its page's breadcrumbs, its sub menus (never null) and its parent (null for the
 * root).
 */
public class MenuVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BreadcrumbsVo breadcrumbs;

	private List<MenuVo> subMenu = new ArrayList<MenuVo>();

	private MenuVo parent;

	public BreadcrumbsVo getBreadcrumbs() {
		return breadcrumbs;
	}

	public void setBreadcrumbs(BreadcrumbsVo breadcrumbs) {
		this.breadcrumbs = breadcrumbs;
	}

	public List<MenuVo> getSubMenu() {
		return subMenu;
	}

	/**
	 * A null list is kept as an empty one.
	 */
	public void setSubMenu(List<MenuVo> subMenu) {
		this.subMenu = subMenu == null ? new ArrayList<MenuVo>() : subMenu;
	}

	public MenuVo getParent() {
		return parent;
	}

	public void setParent(MenuVo parent) {
		this.parent = parent;
	}
}
