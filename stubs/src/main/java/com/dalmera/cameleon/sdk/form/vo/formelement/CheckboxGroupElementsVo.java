/* Stand-in for the CMS SDK, written for this project: a checkboxes element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkboxes, with optional bounds on how many are checked and an optional free-text "other"
 * choice. Its value is the list of checked choices.
 */
public class CheckboxGroupElementsVo extends AbstractElementVo<ArrayList<NameValueElementVo>> {

	private static final long serialVersionUID = 1L;

	private List<NameValueElementVo> elements = new ArrayList<NameValueElementVo>();

	private Integer minimumSelected;

	private Integer maximumSelected;

	private boolean other;

	private String otherLabel;

	@Override
	public ElementType getElementType() {
		return ElementType.CHECKBOX;
	}

	public List<NameValueElementVo> getElements() {
		return elements;
	}

	public void setElements(List<NameValueElementVo> elements) {
		this.elements = elements == null ? new ArrayList<NameValueElementVo>() : elements;
	}

	public Integer getMinimumSelected() {
		return minimumSelected;
	}

	public void setMinimumSelected(Integer minimumSelected) {
		this.minimumSelected = minimumSelected;
	}

	public Integer getMaximumSelected() {
		return maximumSelected;
	}

	public void setMaximumSelected(Integer maximumSelected) {
		this.maximumSelected = maximumSelected;
	}

	public boolean isOther() {
		return other;
	}

	public void setOther(boolean other) {
		this.other = other;
	}

	public String getOtherLabel() {
		return otherLabel;
	}

	public void setOtherLabel(String otherLabel) {
		this.otherLabel = otherLabel;
	}
}
