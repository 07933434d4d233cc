/* Stand-in for the CMS SDK, written for this project: a choice of a select, radio or checkbox element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.io.Serializable;

/**
 * A choice: the name shown and the value sent. Equal on name and value. The free-text "other"
 * choice of a checkbox group has no value.
 */
public class NameValueElementVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NameValueElementVo)) {
			return false;
		}
		NameValueElementVo other = (NameValueElementVo) obj;
		return same(name, other.name) && same(value, other.value);
	}

	@Override
	public int hashCode() {
		return 31 * (name == null ? 0 : name.hashCode()) + (value == null ? 0 : value.hashCode());
	}

	/**
	 * The name: list choices without a renderer show this.
	 */
	@Override
	public String toString() {
		return name;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
