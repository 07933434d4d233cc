/* Stand-in for the CMS SDK, written for this project: a multi-line text element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

/**
 * A multi-line text, with the same optional length limits and pattern as a text.
 */
public class TextAreaElementVo extends TextElementVo {

	private static final long serialVersionUID = 1L;

	@Override
	public ElementType getElementType() {
		return ElementType.TEXT_AREA;
	}
}
