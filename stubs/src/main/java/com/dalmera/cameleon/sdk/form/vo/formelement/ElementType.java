/* Stand-in for the CMS SDK, written for this project: the kinds of form elements. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

/**
 * Kind of a form element.
 */
public enum ElementType {

	TEXT, TEXT_AREA, NUMBER, SELECT, RADIO, CHECKBOX, UPLOAD, TEXT_BLOCK
}
