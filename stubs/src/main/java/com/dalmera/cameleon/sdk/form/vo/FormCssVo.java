/* Stand-in for the CMS SDK, written for this project: the css of a form. */
package com.dalmera.cameleon.sdk.form.vo;

import java.io.Serializable;

/**
 * The css class of the div around a form.
 */
public class FormCssVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String divCss;

	public String getDivCss() {
		return divCss;
	}

	public void setDivCss(String divCss) {
		this.divCss = divCss;
	}
}
