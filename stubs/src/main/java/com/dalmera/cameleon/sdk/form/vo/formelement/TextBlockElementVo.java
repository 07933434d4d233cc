/* Stand-in for the CMS SDK, written for this project: a text block shown in a form. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

/**
 * A block of text shown in the form, not an input: its label and default value are its text.
 */
public class TextBlockElementVo extends AbstractElementVo<String> {

	private static final long serialVersionUID = 1L;

	@Override
	public ElementType getElementType() {
		return ElementType.TEXT_BLOCK;
	}
}
