/* Stand-in for the CMS SDK, written for this project: a radio buttons element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice among radio buttons; its value is the chosen one.
 */
public class RadioGroupElementsVo extends AbstractElementVo<NameValueElementVo> {

	private static final long serialVersionUID = 1L;

	private List<NameValueElementVo> elements = new ArrayList<NameValueElementVo>();

	@Override
	public ElementType getElementType() {
		return ElementType.RADIO;
	}

	public List<NameValueElementVo> getElements() {
		return elements;
	}

	public void setElements(List<NameValueElementVo> elements) {
		this.elements = elements == null ? new ArrayList<NameValueElementVo>() : elements;
	}
}
