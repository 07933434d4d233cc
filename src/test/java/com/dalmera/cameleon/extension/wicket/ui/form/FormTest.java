/*
 * Drives the contact form through WicketTester. Helpers build component paths, fill in the form,
 * submit it and return the error feedback as one string; submissions() reads what the
 * StubFormService bean recorded. Each test first gets the page whose form it posts, because
 * newFormTester works on the last rendered page. Upload files of exact sizes are created in a
 * temporary folder that is fresh for each test.
 */
package com.dalmera.cameleon.extension.wicket.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.CameleonTestCase;
import com.dalmera.cameleon.extension.wicket.site.FieldsPage;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;
import com.dalmera.cameleon.sdk.form.vo.formelement.SelectGroupElementsVo;
import com.dalmera.cameleon.sdk.form.vo.submission.BasicCameleonFormSubmission;
import com.dalmera.cameleon.stub.StubFormService;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.TagTester;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CMS form of "en-CA/contact" (form 1, two steps), its confirmation, and the field helpers.
 */
public class FormTest extends CameleonTestCase {

	/**
	 * Paths follow steps, step index, fieldset, field, element index; field(0, 3) gives
	 * "container:steps:0:fieldset:field:3:field:field", the age input, while BOXES ends in group
	 * because it is a checkbox group.
	 */
	private static final String NAME = field(0, 0), MAIL = field(0, 1), AGE = field(0, 3), FILE = field(0, 5),
			TOPIC = field(1, 0), REPLY = field(1, 2), BOXES = "container:steps:1:fieldset:field:3:field:group";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String field(int step, int element) {
		return "container:steps:" + step + ":fieldset:field:" + element + ":field:field";
	}

	/**
	 * The bytes are all zero, so only the name and length matter to the upload checks; for
	 * example, 1001 bytes is one over the 1000 that max.pdf shows to be accepted.
	 */
	private File file(String name, int size) throws IOException {
		File file = new File(folder.newFile(name));
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	/**
	 * Submits, then returns the error messages as a list string, which is "[]" when there are
	 * none.
	 */
	private String errors(FormTester form) {
		form.submit();
		return tester.getMessages(FeedbackMessage.ERROR).toString();
	}

	/**
	 * Leaves the e-mail empty, so when the first step is posted the result also holds the required
	 * e-mail error.
	 */
	private String post(String name, String age, File file) {
		FormTester form = tester.newFormTester("panel:form");
		form.setValue(NAME, name);
		form.setValue(AGE, age);
		form.setFile(FILE, file, "text/plain");
		return errors(form);
	}

	/**
	 * Posts the second step alone with the first boxes checked: WicketTester posts one value a field
	 * only in a multipart form, and the upload is in the first step.
	 */
	private String boxes(int count) {
		FormTester form = tester.newFormTester("panel:form");
		// copyOf truncates or pads with zeros: count 1 gives {0}, 2 gives {0, 1} and 3 gives all
		// three; on the single-step page the shown step is child 0, hence steps:0 rather than
		// steps:1 as in BOXES.
		form.selectMultiple("container:steps:0:fieldset:field:3:field:group", Arrays.copyOf(new int[] { 0, 1, 2 }, count));
		return errors(form);
	}

	private void postValid() {
		get("en-CA/contact");
		FormTester form = tester.newFormTester("panel:form");
		form.setValue(NAME, "Ann Lee");
		form.setValue(MAIL, "ann@example.com");
		form.setValue(AGE, "42");
		form.select(TOPIC, 1);
		form.select(REPLY, 0);
		form.selectMultiple(BOXES, new int[] { 0 });
		form.setFile(FILE, new File("src/test/resources/media/Document/guide.txt"), "text/plain");
		tester.getServletRequest().addHeader("user-agent", "JUnit");
		// Both headers reappear in the submission as its user agent and reference URL.
		tester.getServletRequest().addHeader("referer", "http://www.example.com/en-CA");
		assertEquals("[]", errors(form));
	}

	private List<BasicCameleonFormSubmission> submissions() {
		return ((AbstractCameleonApplication) tester.getApplication()).getApplicationContext()
				.getBean(StubFormService.class).getSubmissions();
	}

	private String label(String id) {
		// Objects.toString with a null default returns null rather than "null" when the model
		// object is null, which the assertNull checks rely on.
		return Objects.toString(tester.getComponentFromLastRenderedPage("form:" + id).getDefaultModelObject(), null);
	}

	@Test
	public void cmsForm() throws IOException {
		String page = get("en-CA/contact");
		for (String type : new String[] { "<textarea", "\"radio\"", "\"checkbox\"", "\"file\"", "multiple", "<em>We answer" }) {
			assertTrue(type, page.contains(type));
		}
		// Each bad value trips one check: the digit in R2 fails the letters pattern, 0 is under
		// the minimum age, the .exe extension is a refused type, and choosing no boxes is too few.
		String errors = post("R2", "0", file("run.exe", 10));
		for (String error : new String[] { "Field 'E-mail' is required.", "'R2' does not match pattern '[A-Za-z ]+'.",
				"'0' is smaller than the minimum of 1.", "Too few choices are selected for Interests.",
				"The type of the file chosen for Attachment is not allowed." }) {
			assertTrue(errors, errors.contains(error));
		}
		assertEquals("error", TagTester.createTagByAttribute(tester.getServletResponse().getDocument(), "name", NAME)
				.getAttribute("class"));
		// A post with errors must leave the stub service empty.
		assertTrue(submissions().isEmpty());

		postValid();
		BasicCameleonFormSubmission submission = submissions().get(0);
		assertEquals("ann@example.com", submission.getEmail());
		assertEquals("127.0.0.1", submission.getSourceIP());
		assertEquals("JUnit", submission.getUserAgent());
		assertEquals("http://www.example.com/en-CA", submission.getReferenceUrl());
		assertEquals("en-CA/contact", submission.getPageUrl());
		List<AbstractElementVo<?>> values = (List) submission.getValues();
		assertEquals("Ann Lee", values.get(0).getValue());
		// The age comes back as 42L from element 3, the same index as in AGE's path.
		assertEquals(42L, values.get(3).getValue());
		// Index 6 is TOPIC, the first element after step 0's six, and its option 1 carries the
		// value "support".
		assertEquals("support", ((SelectGroupElementsVo) values.get(6)).getSingleValue().getValue());

		page = get("en-CA/contact?step=1");
		assertTrue(page.contains("Topic") && !page.contains("E-mail"));
		// step by step, through the sub-path that the home page's URL "en-CA" prefixes too
		page = get("en-CA/contact/step/1");
		assertTrue(page.contains("Topic") && !page.contains("E-mail"));
		// Submitting the lone step with no boxes chosen still enforces the minimum number of
		// choices.
		assertTrue(errors(tester.newFormTester("panel:form")).contains("Too few choices are selected for Interests."));
	}

	@Test
	public void formConfirmation() {
		postValid();
		String page = tester.getServletResponse().getDocument();
		// The confirmation lists entered values and the labels of the chosen options.
		for (String shown : new String[] { "Ann Lee", "ann@example.com", "42", "Support", "Mail", "Java", "guide.txt" }) {
			assertTrue(shown, page.contains(shown));
		}
		// Message and Products, which postValid leaves unfilled, must not appear, and the hidden
		// panel leaves no input element.
		for (String hidden : new String[] { "Message", "Products", "<input" }) {
			assertFalse(hidden, page.contains(hidden));
		}
	}

	@Test
	public void fieldModelsAndFeedback() {
		get("fields");
		// The age label starts hidden, and only its placeholder tag is rendered.
		tester.assertInvisible("form:ageFeedback");
		FormTester form = tester.newFormTester("form");
		form.setValue("age", "0");
		form.submit();
		// The empty name fails required, and age 0 fails the minimum of 1.
		assertEquals("Field 'name' is required.", label("nameFeedback"));
		assertEquals("'0' is smaller than the minimum of 1.", label("ageFeedback"));
		String page = tester.getServletResponse().getDocument();
		// The name input keeps its markup class and gains error, while the age input shows error
		// alone.
		assertEquals("text error", TagTester.createTagByAttribute(page, "name", "name").getAttribute("class"));
		assertTrue(page.contains("<span class=\"feedbacklabel ERROR\">Field"));
		assertEquals("error", TagTester.createTagByAttribute(page, "name", "age").getAttribute("class"));

		form = tester.newFormTester("form");
		form.setValue("name", "Ann");
		form.setValue("age", "5");
		form.submit();
		FieldsPage fields = (FieldsPage) tester.getLastRenderedPage();
		// Keys 11 and 14 are the element ids given to FieldsPage's PropertyFormModels, and the age
		// is stored as a Long.
		assertEquals("Ann", fields.values.getObject("11"));
		assertEquals(5L, fields.values.getObject("14"));
		assertEquals(ElementType.NUMBER, fields.values.getObject().get("14").getElementType());
		// With no error, the name label's model object is null.
		assertNull(label("nameFeedback"));
		tester.assertInvisible("form:ageFeedback");
		assertEquals("text", TagTester.createTagByAttribute(tester.getServletResponse().getDocument(), "name", "name")
				.getAttribute("class"));

		FormComponent<?> age = (FormComponent<?>) tester.getComponentFromLastRenderedPage("form:age");
		// true marks the next request as Ajax, which executeAjaxEvent needs in order to run the
		// onblur behavior.
		tester.setupRequestAndResponse(true);
		tester.getServletRequest().setParameter(age.getInputName(), "0");
		tester.executeAjaxEvent(age, "onblur");
		page = tester.getServletResponse().getDocument();
		assertTrue(page, page.contains("class=\"formcomponent error\"") && page.contains("smaller than the minimum"));
		tester.setupRequestAndResponse(true);
		// Clears the previous blur's error from the session, so it does not carry into this
		// response.
		tester.getWicketSession().cleanupFeedbackMessages();
		tester.getServletRequest().setParameter(age.getInputName(), "7");
		tester.executeAjaxEvent(age, "onblur");
		// The class keeps a trailing space once the error is gone, and the valid blur writes 7L
		// into the model.
		assertTrue(tester.getServletResponse().getDocument().contains("class=\"formcomponent \""));
		assertEquals(7L, fields.values.getObject("14"));
	}

	@Test
	public void fieldChecksRefuseHarmlessMistakes() throws IOException {
		get("en-CA/contact");
		// Each value is one past a bound: a one-letter name is under the minimum of 2, 121 is over
		// 120, and 1001 bytes is over 1000.
		String errors = post("A", "121", file("big.txt", 1001));
		for (String error : new String[] { "'A' is shorter than the minimum of 2 characters.",
				"'121' is larger than the maximum of 120.", "The file chosen for Attachment is too big." }) {
			assertTrue(errors, errors.contains(error));
		}
		// 21 characters exceeds the maximum of 20, notes.old.txt is refused although it ends in
		// .txt, and age 1 passes.
		errors = post(StringUtils.repeat("A", 21), "1", file("notes.old.txt", 10));
		assertTrue(errors, errors.contains("is longer than the maximum of 20 characters.")
				&& errors.contains("Attachment is not allowed") && !errors.contains("Age"));
		// Age 120 is inside the range, but a .png file is not an allowed type.
		errors = post("Ann", "120", file("logo.png", 10));
		assertTrue(errors, errors.contains("Attachment is not allowed") && !errors.contains("Name") && !errors.contains("Age"));
		assertTrue(post("Ann", "", file("one.txt", 1)).contains("The file chosen for Attachment is too small."));
		// Exactly 1000 bytes of an allowed type passes, so only the required e-mail error remains.
		errors = post("Ann", "", file("max.pdf", 1000));
		assertTrue(errors, errors.contains("Field 'E-mail' is required.") && !errors.contains("Attachment"));

		get("en-CA/contact?step=1");
		// Three boxes exceed the maximum, while two are accepted.
		assertEquals("[Too many choices are selected for Interests.]", boxes(3));
		assertEquals("[]", boxes(2));
	}

	@Test
	public void kickbackEmailComesOnlyFromTheStepsShown() {
		get("en-CA/contact?step=1");
		restore();
		assertEquals("[]", boxes(1));
		// Posting only step 1 sends no e-mail field, so the submission has a null e-mail and holds
		// just that step's four values.
		assertNull(submissions().get(0).getEmail());
		assertEquals(4, submissions().get(0).getValues().size());
	}
}
