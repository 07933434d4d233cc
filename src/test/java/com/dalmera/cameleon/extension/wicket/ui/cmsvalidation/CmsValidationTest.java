/*
 * Checks the CMS validation output under two configurations, then the escaping and trimming of
 * CmsConstraintViolation text. The type field is what configurationType returns, and a change to
 * it takes effect only through the stopSite and startSite calls below.
 */
package com.dalmera.cameleon.extension.wicket.ui.cmsvalidation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.extension.wicket.CameleonTestCase;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

/**
 * The CMS validation panel of the home page, whose title "Welcome" is longer than its @Size(max = 5).
 */
public class CmsValidationTest extends CameleonTestCase {

	private String type = "deployment";

	@Override
	protected String configurationType() {
		return type;
	}

	@Test
	public void cmsValidationPanel() {
		// The panel appears only for the preview host; the plain request below must show none.
		String page = get("en-CA", "preview.example.com");
		assertTrue(page.contains("class=\"validCMSError\""));
		assertTrue(page.contains("[1:Home]: size must be between 0 and 5 (Template: Home.title)</strong><br/>Welcome"));
		assertTrue(page.contains("Technical information:<ul><strong> : size must be between 0 and 5</strong><br/>Welcome"));
		// a field that is no element of the CMS
		assertTrue(page.contains("[1:Home]: may not be null (Template: Home.)"));
		assertFalse(get("en-CA").contains("validCMS"));

		stopSite();
		// The development configuration reports the annotation and bean property instead of the
		// CMS element.
		type = "development";
		startSite();
		page = get("en-CA", "preview.example.com");
		assertTrue(page.contains("<strong>@Size HomeModel.title: size must be between 0 and 5</strong>"));
	}

	@Test
	public void violationTextIsTrimmedAndEscaped() {
		// A value of exactly fifty characters is shown whole, while the violation message is
		// HTML-escaped.
		String fifty = StringUtils.repeat("x", 50);
		CmsConstraintViolationBuilder builder = new CmsConstraintViolationBuilder().setViolation("<b>too long</b>")
				.setCmsElement("[1:Home]").setCmsTemplate("Home.title").setConstraintAnnotation("@Size")
				.setBeanProperty("HomeModel.title").setActualValue(fifty);
		CmsConstraintViolation violation = builder.createCmsConstraintViolation();
		assertTrue(violation.getGeneralInformation().endsWith("<br/>" + fifty + "</ul>"));
		assertTrue(violation.getGeneralInformation().contains("[1:Home]: &lt;b&gt;too long&lt;/b&gt; (Template: Home.title)"));

		// Three more characters push the value past fifty: the general text cuts it and appends
		// "...", while the technical text keeps the whole value, escaped.
		violation = builder.setActualValue(fifty + "<y>").createCmsConstraintViolation();
		assertTrue(violation.getGeneralInformation().endsWith("<br/>" + fifty + "...</ul>"));
		assertTrue(violation.getTechnicalInformation().endsWith("@Size HomeModel.title: &lt;b&gt;too long&lt;/b&gt;</strong><br/>"
				+ fifty + "&lt;y&gt;</ul>"));
	}
}
