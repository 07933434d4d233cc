/* Stand-in for the CMS SDK, written for this project: a culture of the site. */
package com.dalmera.cameleon.sdk.content.vo;

import java.io.Serializable;

/**
 * A culture, such as "en-CA"; one of the site's cultures is the default one. Equal on the culture
 * code.
 */
public class CultureVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cultureCode;

	private boolean defaultCulture;

	public String getCultureCode() {
		return cultureCode;
	}

	public void setCultureCode(String cultureCode) {
		this.cultureCode = cultureCode;
	}

	public boolean isDefaultCulture() {
		return defaultCulture;
	}

	public void setDefaultCulture(boolean defaultCulture) {
		this.defaultCulture = defaultCulture;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CultureVo)) {
			return false;
		}
		String other = ((CultureVo) obj).cultureCode;
		return cultureCode == null ? other == null : cultureCode.equals(other);
	}

	@Override
	public int hashCode() {
		return cultureCode == null ? 0 : cultureCode.hashCode();
	}

	@Override
	public String toString() {
		return "CultureVo[" + cultureCode + (defaultCulture ? ", default" : "") + "]";
	}
}
