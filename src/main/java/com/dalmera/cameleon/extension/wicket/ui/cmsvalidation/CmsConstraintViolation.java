/*
 * Holds six strings about one validation violation and renders them as two HTML fragments: a
 * general one for editors and a technical one with the constraint annotation and bean property.
 * Every field is escaped with Wicket's markup escaping before it goes into fixed tags, so the
 * fragments can be output as markup. A null field other than the value comes out as the text
 * "null".
 */
package com.dalmera.cameleon.extension.wicket.ui.cmsvalidation;

import org.apache.wicket.util.string.Strings;

class CmsConstraintViolation {

  private final String violation;

  private final String cmsElement;

  private final String cmsTemplate;

  private final String beanProperty;

  private final String constraintAnnotation;

  private final String actualValue;

  CmsConstraintViolation(String violation, String cmsElement, String cmsTemplate, String beanProperty,
      String constraintAnnotation, String actualValue) {
    this.violation = violation;
    this.cmsElement = cmsElement;
    this.cmsTemplate = cmsTemplate;
    this.beanProperty = beanProperty;
    this.constraintAnnotation = constraintAnnotation;
    this.actualValue = actualValue;
  }

  public String getGeneralInformation() {
    // The value is shortened before it is escaped, so the 50-character limit counts raw
    // characters, and entities such as &amp;lt; can make the shown text longer.
    return "General information:<ul><strong>" + escape(cmsElement) + ": " + escape(violation) + " (Template: "
        + escape(cmsTemplate) + ")</strong><br/>" + escape(trimIfTooLenghty(actualValue, 50)) + "</ul>";
  }

  public String getTechnicalInformation() {
    // Uses the same order as the general text, with a 500-character limit, so programmers see far
    // more of a long value.
    return "Technical information:<ul><strong>" + escape(constraintAnnotation) + " " + escape(beanProperty) + ": "
        + escape(violation) + "</strong><br/>" + escape(trimIfTooLenghty(actualValue, 500)) + "</ul>";
  }

  private static String escape(String value) {
    return value == null ? null : Strings.escapeMarkup(value).toString();
  }

  /**
   * Values up to maxLength pass unchanged. With maxLength 50, a 51-character value becomes its
   * first 50 characters plus "...", 53 in all. The value must not be null.
   */
  private static String trimIfTooLenghty(String value, int maxLength) {
    return value.length() <= maxLength ? value : value.subSequence(0, maxLength) + "...";
  }

}
