/* Stand-in for the CMS SDK, written for this project: base class of the page models. */
package com.dalmera.cameleon.sdk.content.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A CMS page as a model: its nav id, page name and the security groups allowed to see it.
 */
public abstract class AbstractCameleonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer navId;

	private String pageName;

	private Set<String> groups = new HashSet<String>();

	public Integer getNavId() {
		return navId;
	}

	public void setNavId(Integer navId) {
		this.navId = navId;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Set<String> getGroups() {
		return groups;
	}

	/**
	 * A null set is kept as an empty one.
	 */
	public void setGroups(Set<String> groups) {
		this.groups = groups == null ? new HashSet<String>() : groups;
	}

	/**
	 * True when the page has no groups, or when one of its groups is among the roles.
	 */
	public boolean isAuthorized(Set<String> roles) {
		if (groups.isEmpty()) {
			return true;
		}
		if (roles == null) {
			return false;
		}
		for (String group : groups) {
			if (roles.contains(group)) {
				return true;
			}
		}
		return false;
	}
}
