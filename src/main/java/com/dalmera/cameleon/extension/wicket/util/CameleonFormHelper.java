/*
 * Builds the Wicket component that shows one form element value object, either as an editable
 * field or as a read-only confirmation. The two main factory methods pick a component by testing
 * the element's runtime type in the same order, and bind most components to the element's "value"
 * property through a PropertyModel. Single-choice select groups are bound to "singleValue"
 * instead. A third method accepts only checkbox groups. Unmatched types are logged and give null,
 * so callers must check the result before adding it to a page.
 */
package com.dalmera.cameleon.extension.wicket.util;

import com.dalmera.cameleon.extension.wicket.ui.form.element.CheckBoxGroupFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.CheckBoxGroupFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.LongFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.LongFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.MultipleSelectGroupFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.MultipleSelectGroupFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.RadioGroupFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.RadioGroupFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.SelectGroupFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.SelectGroupFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextAreaFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextAreaFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextBlockFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextBlockFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.TextFormField;
import com.dalmera.cameleon.extension.wicket.ui.form.element.UploadFormConfirm;
import com.dalmera.cameleon.extension.wicket.ui.form.element.UploadFormField;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.CheckboxGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.NumberElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.RadioGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextAreaElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextBlockElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.UploadElementVo;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form element creation helper.
 */
public final class CameleonFormHelper {

	/** Logging for this class. */
	private static final transient Logger LOG = LoggerFactory.getLogger(CameleonFormHelper.class);

	/** Constructor for utility class. */
	private CameleonFormHelper() {
	}

	/**
	 * Create form field component based on the provided form element vo.
	 * 
	 * @param id
	 *            wicket id
	 * @param element
	 *            the form element vo
	 * @return the form field component, or null if the element type is unknown
	 */
	public static WebMarkupContainer createFormFieldPanel(String id, AbstractElementVo element) {
		// The model is built before the type is known so every branch can share it; PropertyModel
		// reads and writes the named property on the element at each access, so the component
		// edits the element itself rather than a copy held by the model.
		PropertyModel model = new PropertyModel(element, "value");

		// The tests run in order and the first match wins, so an element that is an instance of
		// more than one of these types gets the component of the earliest test.
		if (element instanceof NumberElementVo) {
			return new LongFormField(id, (NumberElementVo) element, (IModel) model);
		} else if (element instanceof TextAreaElementVo) {
			return new TextAreaFormField(id, (TextAreaElementVo) element, (IModel) model);
		} else if (element instanceof TextElementVo) {
			return new TextFormField(id, (TextElementVo) element, (IModel) model);
		} else if (element instanceof SelectGroupElementsVo) {
			// isMultipleSelect returns a Boolean, and the null check comes first so unboxing
			// cannot throw; null and false both count as single choice, for example null leads to
			// SelectGroupFormField bound to "singleValue".
			if (((SelectGroupElementsVo) element).isMultipleSelect() != null && ((SelectGroupElementsVo) element).isMultipleSelect()) {
				return new MultipleSelectGroupFormField(id, (SelectGroupElementsVo) element, (IModel) model);
			} else {
				// build new model for single value selection
				model = new PropertyModel(element, "singleValue");
				// The single-choice component gets the "singleValue" model built just above, not
				// the shared "value" model from the top of the method.
				return new SelectGroupFormField(id, (SelectGroupElementsVo) element, (IModel) model);
			}

		} else if (element instanceof RadioGroupElementsVo) {
			return new RadioGroupFormField(id, (RadioGroupElementsVo) element, (IModel) model);
		} else if (element instanceof TextBlockElementVo) {
			// A text block is built without a model, so it binds to no property of the element.
			return new TextBlockFormField(id, (TextBlockElementVo) element);
		} else if (element instanceof UploadElementVo) {
			return new UploadFormField(id, (UploadElementVo) element, (IModel) model);
		} else if (element instanceof CheckboxGroupElementsVo) {
			return new CheckBoxGroupFormField(id, (CheckboxGroupElementsVo) element, (IModel) model);
		} else {
			// Only reached when no test matched; the element's class is logged so the unhandled
			// type can be identified.
			LOG.error("Unknow field type: " + element.getClass());
		}
		// Every matched branch returns early, so null here always means the type was not
		// recognised.
		return null;

	}

	/**
	 * Create form confirmation component based on the provided form element
	 * vo.
	 * 
	 * @param id
	 *            wicket id
	 * @param element
	 *            the form element vo
	 * @return the confirmation component, or null if the element type is
	 *         unknown
	 */
	public static WebMarkupContainer createFormConfirmPanel(String id, AbstractElementVo element) {
		// Uses the same type order and model rules as createFormFieldPanel, but builds the
		// confirmation component for each type, so a new element type needs a branch in both
		// methods.
		PropertyModel model = new PropertyModel(element, "value");

		if (element instanceof NumberElementVo) {
			return new LongFormConfirm(id, (NumberElementVo) element, (IModel) model);
		} else if (element instanceof TextAreaElementVo) {
			return new TextAreaFormConfirm(id, (TextAreaElementVo) element, (IModel) model);
		} else if (element instanceof TextElementVo) {
			return new TextFormConfirm(id, (TextElementVo) element, (IModel) model);
		} else if (element instanceof SelectGroupElementsVo) {
			// Same null-safe test as in createFormFieldPanel: null or false gives the
			// single-choice confirmation bound to "singleValue".
			if (((SelectGroupElementsVo) element).isMultipleSelect() != null && ((SelectGroupElementsVo) element).isMultipleSelect()) {
				return new MultipleSelectGroupFormConfirm(id, (SelectGroupElementsVo) element, (IModel) model);
			} else {
				// build new model for single value selection
				model = new PropertyModel(element, "singleValue");
				return new SelectGroupFormConfirm(id, (SelectGroupElementsVo) element, (IModel) model);
			}

		} else if (element instanceof RadioGroupElementsVo) {
			return new RadioGroupFormConfirm(id, (RadioGroupElementsVo) element, (IModel) model);
		} else if (element instanceof TextBlockElementVo) {
			// As in the field method, the text block confirmation takes no model.
			return new TextBlockFormConfirm(id, (TextBlockElementVo) element);
		} else if (element instanceof UploadElementVo) {
			return new UploadFormConfirm(id, (UploadElementVo) element, (IModel) model);
		} else if (element instanceof CheckboxGroupElementsVo) {
			return new CheckBoxGroupFormConfirm(id, (CheckboxGroupElementsVo) element, (IModel) model);
		} else {
			LOG.error("Unknow field type: " + element.getClass());
		}
		return null;

	}

	/**
	 * Create list of form confirm component based on the provided form
	 * element vo.
	 * 
	 * @param id
	 *            wicket id
	 * @param element
	 *            the form element vo
	 * @return the confirmation component, or null if the element is not a
	 *         checkbox group
	 */
	public static WebMarkupContainer createListFormConfirmPanel(String id, AbstractElementVo element) {
		// Unlike the other two methods there is no single-choice case here, so the "value" model
		// is the only one used.
		PropertyModel model = new PropertyModel(element, "value");

		// Only checkbox groups are accepted; any other type, including radio and select groups, is
		// logged and gives null.
		if (element instanceof CheckboxGroupElementsVo) {
			return new CheckBoxGroupFormConfirm(id, (CheckboxGroupElementsVo) element, (IModel) model);
		} else {
			LOG.error("Unknow field type: " + element.getClass());
		}
		return null;

	}
}
