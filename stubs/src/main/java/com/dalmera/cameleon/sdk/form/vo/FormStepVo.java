/* Stand-in for the CMS SDK, written for this project: a step of a form. */
package com.dalmera.cameleon.sdk.form.vo;

import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A step of a form: its name and its elements, in order (never null).
 */
public class FormStepVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private List<AbstractElementVo<? extends Serializable>> elements = new ArrayList<AbstractElementVo<? extends Serializable>>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AbstractElementVo<? extends Serializable>> getElements() {
		return elements;
	}

	public void setElements(List<AbstractElementVo<? extends Serializable>> elements) {
		this.elements = elements == null ? new ArrayList<AbstractElementVo<? extends Serializable>>() : elements;
	}
}
