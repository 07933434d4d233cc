/* Stand-in for the CMS server, written for this project: the forms of the content file, and the submissions they received. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.common.util.exception.SaveObjectException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.form.service.FormService;
import com.dalmera.cameleon.sdk.form.util.exception.FormNotFoundException;
import com.dalmera.cameleon.sdk.form.vo.FormStepVo;
import com.dalmera.cameleon.sdk.form.vo.FormVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.CheckboxGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;
import com.dalmera.cameleon.sdk.form.vo.formelement.NameValueElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.NumberElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.RadioGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextAreaElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextBlockElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.TextElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.UploadElementVo;
import com.dalmera.cameleon.sdk.form.vo.submission.BasicCameleonFormSubmission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A form is found by id and culture (a form without "culture" is in every culture); each call makes a
 * new FormVo. Submissions are kept in memory, in the order received, and logged.
 */
public class StubFormService implements FormService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StubFormService.class);

	private final ContentStore store;

	private final List<BasicCameleonFormSubmission> submissions = new CopyOnWriteArrayList<BasicCameleonFormSubmission>();

	public StubFormService(ContentStore store) {
		this.store = store;
	}

	public FormVo getForm(Integer formId, CultureVo culture, boolean isLive) throws FormNotFoundException {
		JSONObject json = find(formId, culture);
		FormVo form = new FormVo();
		form.setId(Content.integer(json, "id"));
		form.setFormName(Content.string(json, "name"));
		form.setKickback(Content.integer(json, "kickback"));
		form.getFormCssVo().setDivCss(Content.string(json, "divCss"));
		for (JSONObject stepJson : Content.objects(json, "steps")) {
			FormStepVo step = new FormStepVo();
			step.setName(Content.string(stepJson, "name"));
			for (JSONObject elementJson : Content.objects(stepJson, "elements")) {
				step.getElements().add(element(elementJson));
			}
			form.getStepElements().add(step);
		}
		return form;
	}

	public void submitForm(BasicCameleonFormSubmission submission, boolean isLive, String format)
			throws FormNotFoundException, SaveObjectException {
		if (submission == null) {
			throw new SaveObjectException("No submission to save");
		}
		JSONObject form = find(submission.getFormId(), submission.getCulture());
		submissions.add(submission);
		if (LOGGER.isInfoEnabled()) {
			StringBuilder message = new StringBuilder();
			message.append("Submission of the form ").append(submission.getFormId()).append(" (")
					.append(Content.string(form, "name")).append(") in ")
					.append(submission.getCulture() == null ? null : submission.getCulture().getCultureCode())
					.append(", format ").append(format).append(", live ").append(isLive).append(": e-mail ")
					.append(submission.getEmail()).append(", page ").append(submission.getPageUrl()).append(", from ")
					.append(submission.getSourceIP());
			for (AbstractElementVo<? extends Serializable> element : submission.getValues()) {
				message.append("\n  ").append(element.getLabel()).append(" (").append(element.getId()).append(", ")
						.append(element.getElementType()).append("): ").append(text(element.getValue()));
			}
			LOGGER.info(message.toString());
		}
	}

	/**
	 * @return the submissions received so far, oldest first
	 */
	public List<BasicCameleonFormSubmission> getSubmissions() {
		return new ArrayList<BasicCameleonFormSubmission>(submissions);
	}

	private JSONObject find(Integer formId, CultureVo culture) throws FormNotFoundException {
		String cultureCode = culture == null ? null : culture.getCultureCode();
		for (JSONObject form : store.content().forms) {
			String formCulture = Content.string(form, "culture");
			if (formId != null && formId.equals(Content.integer(form, "id"))
					&& (formCulture == null || formCulture.equals(cultureCode))) {
				return form;
			}
		}
		throw new FormNotFoundException("No form " + formId + " in the culture " + cultureCode);
	}

	private static AbstractElementVo<? extends Serializable> element(JSONObject json) {
		String typeName = Content.string(json, "type");
		ElementType type;
		try {
			type = ElementType.valueOf(typeName);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Unknown form element type " + typeName + " in " + json);
		}
		AbstractElementVo<? extends Serializable> element;
		switch (type) {
		case TEXT:
		case TEXT_AREA:
			TextElementVo text = type == ElementType.TEXT ? new TextElementVo() : new TextAreaElementVo();
			text.setMinLength(Content.integer(json, "minLength"));
			text.setMaxLength(Content.integer(json, "maxLength"));
			text.setValidationRegEx(Content.string(json, "validationRegEx"));
			element = text;
			break;
		case NUMBER:
			NumberElementVo number = new NumberElementVo();
			number.setMinValue(Content.longValue(json, "minValue"));
			number.setMaxValue(Content.longValue(json, "maxValue"));
			element = number;
			break;
		case SELECT:
			SelectGroupElementsVo select = new SelectGroupElementsVo();
			select.setElements(nameValues(json));
			select.setMultipleSelect(Boolean.valueOf(Content.bool(json, "multipleSelect", false)));
			element = select;
			break;
		case RADIO:
			RadioGroupElementsVo radio = new RadioGroupElementsVo();
			radio.setElements(nameValues(json));
			element = radio;
			break;
		case CHECKBOX:
			CheckboxGroupElementsVo checkbox = new CheckboxGroupElementsVo();
			checkbox.setElements(nameValues(json));
			checkbox.setMinimumSelected(Content.integer(json, "minimumSelected"));
			checkbox.setMaximumSelected(Content.integer(json, "maximumSelected"));
			checkbox.setOther(Content.bool(json, "other", false));
			checkbox.setOtherLabel(Content.string(json, "otherLabel"));
			// No box is checked yet: Wicket's CheckGroup needs a collection to fill.
			checkbox.setValue(new ArrayList<NameValueElementVo>());
			element = checkbox;
			break;
		case UPLOAD:
			UploadElementVo upload = new UploadElementVo();
			upload.setFileTypeBL(Content.string(json, "fileTypeBL"));
			upload.setFileTypeWL(Content.string(json, "fileTypeWL"));
			upload.setMinFileSize(Content.longValue(json, "minFileSize"));
			upload.setMaxFileSize(Content.longValue(json, "maxFileSize"));
			element = upload;
			break;
		default:
			element = new TextBlockElementVo();
			break;
		}
		element.setId(Content.integer(json, "id"));
		element.setLabel(Content.string(json, "label"));
		element.setRequired(Content.bool(json, "required", false));
		element.setVisible(Content.bool(json, "visible", true));
		element.setCss(Content.string(json, "css"));
		element.setDefaultValue(Content.string(json, "defaultValue"));
		return element;
	}

	private static List<NameValueElementVo> nameValues(JSONObject json) {
		List<NameValueElementVo> nameValues = new ArrayList<NameValueElementVo>();
		for (JSONObject nameValueJson : Content.objects(json, "elements")) {
			NameValueElementVo nameValue = new NameValueElementVo();
			nameValue.setName(Content.string(nameValueJson, "name"));
			nameValue.setValue(Content.string(nameValueJson, "value"));
			nameValues.add(nameValue);
		}
		return nameValues;
	}

	private static String text(Object value) {
		if (value instanceof NameValueElementVo) {
			return ((NameValueElementVo) value).getValue();
		}
		if (value instanceof Collection) {
			StringBuilder text = new StringBuilder("[");
			for (Object item : (Collection<?>) value) {
				if (text.length() > 1) {
					text.append(", ");
				}
				text.append(text(item));
			}
			return text.append("]").toString();
		}
		return String.valueOf(value);
	}
}
