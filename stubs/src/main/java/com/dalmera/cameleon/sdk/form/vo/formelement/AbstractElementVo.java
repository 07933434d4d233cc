/* Stand-in for the CMS SDK, written for this project: base of the form elements. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.io.Serializable;

/**
 * A form element and the value a visitor gives it. The render object is the component showing it,
 * and is not serialized.
 */
public abstract class AbstractElementVo<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String label;

	private boolean required;

	private boolean visible = true;

	private String css;

	private String defaultValue;

	private T value;

	private transient Object renderObject;

	/**
	 * The kind of this element, fixed by its class.
	 */
	public abstract ElementType getElementType();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public Object getRenderObject() {
		return renderObject;
	}

	public void setRenderObject(Object renderObject) {
		this.renderObject = renderObject;
	}
}
