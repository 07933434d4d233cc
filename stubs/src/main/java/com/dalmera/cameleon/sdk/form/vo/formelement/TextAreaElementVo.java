/* Stand-in for the CMS SDK, written for this project: a multi-line text element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

/**
 * A multi-line text, with optional length limits and a pattern.
 */
public class TextAreaElementVo extends AbstractElementVo<String> {

	private static final long serialVersionUID = 1L;

	private Integer minLength;

	private Integer maxLength;

	private String validationRegEx;

	@Override
	public ElementType getElementType() {
		return ElementType.TEXT_AREA;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public String getValidationRegEx() {
		return validationRegEx;
	}

	public void setValidationRegEx(String validationRegEx) {
		this.validationRegEx = validationRegEx;
	}
}
