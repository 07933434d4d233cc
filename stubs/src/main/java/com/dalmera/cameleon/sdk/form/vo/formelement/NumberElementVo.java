/* Stand-in for the CMS SDK, written for this project: a number element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

/**
 * A whole number, with optional bounds.
 */
public class NumberElementVo extends AbstractElementVo<Long> {

	private static final long serialVersionUID = 1L;

	private Long minValue;

	private Long maxValue;

	/**
	 * Declared with its own type, so that a property model on "value" converts the input to a Long.
	 */
	@Override
	public Long getValue() {
		return super.getValue();
	}

	@Override
	public void setValue(Long value) {
		super.setValue(value);
	}

	@Override
	public ElementType getElementType() {
		return ElementType.NUMBER;
	}

	public Long getMinValue() {
		return minValue;
	}

	public void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

	public Long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}
}
