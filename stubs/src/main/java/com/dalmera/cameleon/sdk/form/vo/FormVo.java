/* Stand-in for the CMS SDK, written for this project: a form. */
package com.dalmera.cameleon.sdk.form.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A form: its steps, its css, and the id of the element holding the e-mail address the
 * confirmation goes to (the kickback).
 */
public class FormVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String formName;

	private Integer kickback;

	private FormCssVo formCssVo = new FormCssVo();

	private List<FormStepVo> stepElements = new ArrayList<FormStepVo>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * Id of the e-mail element, or null.
	 */
	public Integer getKickback() {
		return kickback;
	}

	public void setKickback(Integer kickback) {
		this.kickback = kickback;
	}

	public FormCssVo getFormCssVo() {
		return formCssVo;
	}

	public void setFormCssVo(FormCssVo formCssVo) {
		this.formCssVo = formCssVo == null ? new FormCssVo() : formCssVo;
	}

	public List<FormStepVo> getStepElements() {
		return stepElements;
	}

	public void setStepElements(List<FormStepVo> stepElements) {
		this.stepElements = stepElements == null ? new ArrayList<FormStepVo>() : stepElements;
	}
}
