/* Stand-in for the CMS SDK, written for this project: a select (drop-down or list) element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.util.ArrayList;
import java.util.List;

/**
 * A select among choices. Its value is the list of selected choices; a single select reads and
 * writes it through singleValue.
 */
public class SelectGroupElementsVo extends AbstractElementVo<ArrayList<NameValueElementVo>> {

	private static final long serialVersionUID = 1L;

	private List<NameValueElementVo> elements = new ArrayList<NameValueElementVo>();

	private Boolean multipleSelect;

	@Override
	public ElementType getElementType() {
		return ElementType.SELECT;
	}

	public List<NameValueElementVo> getElements() {
		return elements;
	}

	public void setElements(List<NameValueElementVo> elements) {
		this.elements = elements == null ? new ArrayList<NameValueElementVo>() : elements;
	}

	public Boolean isMultipleSelect() {
		return multipleSelect;
	}

	public void setMultipleSelect(Boolean multipleSelect) {
		this.multipleSelect = multipleSelect;
	}

	/**
	 * The first selected choice, or null.
	 */
	public NameValueElementVo getSingleValue() {
		List<NameValueElementVo> value = getValue();
		return value == null || value.isEmpty() ? null : value.get(0);
	}

	/**
	 * Selects only this choice; null selects nothing.
	 */
	public void setSingleValue(NameValueElementVo singleValue) {
		if (singleValue == null) {
			setValue(null);
		} else {
			ArrayList<NameValueElementVo> value = new ArrayList<NameValueElementVo>();
			value.add(singleValue);
			setValue(value);
		}
	}
}
