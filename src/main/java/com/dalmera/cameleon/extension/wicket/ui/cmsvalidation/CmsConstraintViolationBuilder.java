/*
 * Collects the six strings of a CmsConstraintViolation through chained setters that each return
 * this. It then hands them to the constructor in a fixed order. Setters may be called in any order
 * and more than once; the last value wins. Fields never set stay null, and a null actual value
 * makes both information methods of the built object fail.
 */
package com.dalmera.cameleon.extension.wicket.ui.cmsvalidation;

public class CmsConstraintViolationBuilder {

  private String violation;
  private String cmsElement;
  private String cmsTemplate;
  private String beanProperty;
  private String constraintAnnotation;
  private String actualValue;

  public CmsConstraintViolationBuilder setViolation(String violation) {
    this.violation = violation;
    return this;
  }

  public CmsConstraintViolationBuilder setCmsElement(String cmsElement) {
    this.cmsElement = cmsElement;
    return this;
  }

  public CmsConstraintViolationBuilder setCmsTemplate(String cmsTemplate) {
    this.cmsTemplate = cmsTemplate;
    return this;
  }

  public CmsConstraintViolationBuilder setBeanProperty(String beanProperty) {
    this.beanProperty = beanProperty;
    return this;
  }

  public CmsConstraintViolationBuilder setConstraintAnnotation(String constraintAnnotation) {
    this.constraintAnnotation = constraintAnnotation;
    return this;
  }

  public CmsConstraintViolationBuilder setActualValue(String actualValue) {
    this.actualValue = actualValue;
    return this;
  }

  /**
   * Each call builds a new object from the current values, so one builder can produce several
   * violations.
   */
  public CmsConstraintViolation createCmsConstraintViolation() {
    return new CmsConstraintViolation(violation, cmsElement, cmsTemplate, beanProperty, constraintAnnotation,
        actualValue);
  }
}
