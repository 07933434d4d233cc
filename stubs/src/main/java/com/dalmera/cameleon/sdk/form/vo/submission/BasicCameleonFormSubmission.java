/* Stand-in for the CMS SDK, written for this project: what a visitor submitted to a form. */
package com.dalmera.cameleon.sdk.form.vo.submission;

import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A submission of a form: who sent it from where, the e-mail the confirmation goes to, and the
 * elements holding the values.
 */
public class BasicCameleonFormSubmission implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer formId;

	private final CultureVo culture;

	private String sourceIP;

	private String userAgent;

	private String referenceUrl;

	private String pageUrl;

	private String email;

	private List<AbstractElementVo<? extends Serializable>> values = new ArrayList<AbstractElementVo<? extends Serializable>>();

	public BasicCameleonFormSubmission(Integer formId, CultureVo culture) {
		this.formId = formId;
		this.culture = culture;
	}

	public Integer getFormId() {
		return formId;
	}

	public CultureVo getCulture() {
		return culture;
	}

	public String getSourceIP() {
		return sourceIP;
	}

	public void setSourceIP(String sourceIP) {
		this.sourceIP = sourceIP;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * The referring page (the request's Referer header).
	 */
	public String getReferenceUrl() {
		return referenceUrl;
	}

	public void setReferenceUrl(String referenceUrl) {
		this.referenceUrl = referenceUrl;
	}

	/**
	 * The navigate URL of the page holding the form.
	 */
	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<AbstractElementVo<? extends Serializable>> getValues() {
		return values;
	}

	public void setValues(List<AbstractElementVo<? extends Serializable>> values) {
		this.values = values == null ? new ArrayList<AbstractElementVo<? extends Serializable>>() : values;
	}
}
