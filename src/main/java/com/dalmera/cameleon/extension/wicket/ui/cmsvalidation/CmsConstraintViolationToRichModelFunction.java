/*
 * Turns a Bean Validation ConstraintViolation into a CmsConstraintViolation through the builder,
 * taking each field from the SDK's violation helpers. The element names the root model node and,
 * when the leaf bean differs, the leaf node too. The template joins the CMS template name with a
 * description read by reflection from the Cameleon annotation on the violated field. The
 * constraint annotation and bean property are filled only when the inherited reportForProgrammers
 * flag is true; otherwise they are empty strings.
 */
package com.dalmera.cameleon.extension.wicket.ui.cmsvalidation;

import static com.dalmera.cameleon.sdk.content.validator.CmsConstraintViolationUtil.getCmsTemplateName;
import static com.dalmera.cameleon.sdk.content.validator.CmsConstraintViolationUtil.getLeafModelBean;
import static com.dalmera.cameleon.sdk.content.validator.CmsConstraintViolationUtil.getModelAnnotationNameEnd;
import static com.dalmera.cameleon.sdk.content.validator.CmsConstraintViolationUtil.getRootModelBean;
import static com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil.getConstraintAnnotationName;
import static com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil.getLeafProperty;
import static com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil.getPropertyPath;
import static com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil.getRootBeanName;
import static com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil.isRootAndLeafBeanTheSame;
import static com.google.common.collect.Iterables.find;
import static java.util.Arrays.asList;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelAllElements;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelClosestUpElement;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelFirstElement;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelImage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelLinkedElement;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelLinkedElements;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelParentElement;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelReverseLinkedElements;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelSubElements;
import com.dalmera.cameleon.sdk.content.validator.CmsConstraintViolationToInfoFunction;
import com.dalmera.cameleon.sdk.content.validator.ConstraintViolationUtil;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import javax.validation.ConstraintViolation;

class CmsConstraintViolationToRichModelFunction extends CmsConstraintViolationToInfoFunction<CmsConstraintViolation> {

  CmsConstraintViolationToRichModelFunction(boolean reportViolationsForProgrammers) {
    super(reportViolationsForProgrammers);
  }

  @SuppressWarnings("unchecked")
  @Override
  public CmsConstraintViolation apply(ConstraintViolation<?> input) {
    return new CmsConstraintViolationBuilder()
    .setViolation(ConstraintViolationUtil.getViolationMessage(input))
    .setCmsElement(cmsElement(input))
    .setCmsTemplate(cmsTemplate(input))
    .setBeanProperty(beanProperty(input))
    .setConstraintAnnotation(constraintAnnotation(input))
    .setActualValue(actualValue(input))
    .createCmsConstraintViolation();
  }

  private static String cmsElement(ConstraintViolation<?> input) {
    // With root navId 12 and page "home", and a leaf with navId 40 and page "news", the result is
    // "[12:home]...[40:news]". When root and leaf are the same bean, it is just "[12:home]".
    return
        cmsNode(getRootModelBean(input)) +
        (isRootAndLeafBeanTheSame(input) ? "" : "..." + cmsNode(getLeafModelBean(input)))
        ;
  }

  private static String cmsNode(AbstractCameleonModel node) {
    return "[" + node.getNavId() + ':' + node.getPageName() + ']';
  }

  private static String cmsTemplate(ConstraintViolation<?> input) {
    String template = getCmsTemplateName(input);
    // A NoSuchFieldException from the field lookup is written into the text instead of being
    // thrown, so a bad path still yields a report. With template "Article" and an element
    // annotation named "title", the result is "Article.title".
    try {
      String element = cmsAnnotation(getLeafProperty(input));
      return template + '.' + element;
    } catch (NoSuchFieldException e) {
      return template + ".[EXCEPTION: " + e.getClass().getSimpleName() + ": " + e.getMessage() + ']';
    }
  }

  /**
   * The first annotation whose simple name starts with "CameleonModel" wins, whatever its package.
   * When none matches, or a matched type is not listed below, the result is "".
   */
  private static String cmsAnnotation(Field field) {
    // Guava's find with a null default returns null instead of throwing when nothing matches, and
    // null fails every instanceof test below.
    Annotation camAnno = find(asList(field.getAnnotations()), new Predicate<Annotation>() {
      @Override
      public boolean apply(Annotation input) {
        return input.annotationType().getSimpleName().startsWith("CameleonModel");
      }
    }, null);
    // Element and image annotations give just their element name. The other kinds give a bracketed
    // association and target template, and linked, reverse-linked and sub-element kinds put their
    // element name in front.
    if (camAnno instanceof CameleonModelElement) return ((CameleonModelElement) camAnno).elementName();
    if (camAnno instanceof CameleonModelAllElements)
      return asCollection(camAnno, getCmsTemplateName(((CameleonModelAllElements) camAnno).templateClass()));
    if (camAnno instanceof CameleonModelClosestUpElement)
      return asCollection(camAnno, getCmsTemplateName(((CameleonModelClosestUpElement) camAnno).templateClass()));
    if (camAnno instanceof CameleonModelFirstElement)
      return asCollection(camAnno, getCmsTemplateName(((CameleonModelFirstElement) camAnno).templateClass()));
    if (camAnno instanceof CameleonModelImage) return ((CameleonModelImage) camAnno).elementName();
    if (camAnno instanceof CameleonModelLinkedElement) {
      CameleonModelLinkedElement anno = (CameleonModelLinkedElement) camAnno;
      return 
          anno.elementName() +
          asCollection(anno, getCmsTemplateName(anno.templateClass()));
    }
    if (camAnno instanceof CameleonModelLinkedElements) {
      CameleonModelLinkedElements anno = (CameleonModelLinkedElements) camAnno;
      return 
          anno.elementName() +
          asCollection(anno, getCmsTemplateName(anno.templateClass()));
    }
    if (camAnno instanceof CameleonModelParentElement)
      return asCollection(camAnno, getCmsTemplateName(((CameleonModelParentElement) camAnno).templateClass()));
    if (camAnno instanceof CameleonModelReverseLinkedElements) {
      CameleonModelReverseLinkedElements anno = (CameleonModelReverseLinkedElements) camAnno;
      return 
          anno.elementName() +
          asCollection(anno, getCmsTemplateName(anno.templateClass()));
    }
    if (camAnno instanceof CameleonModelSubElements) {
      CameleonModelSubElements anno = (CameleonModelSubElements) camAnno;
      // Only the first declared template class is described. An empty array throws on index 0, and
      // the catch then returns the element name alone.
      try {
        return 
        anno.elementName() +
        asCollection(anno, getCmsTemplateName(anno.templateClass()[0]));
      }
      catch (ArrayIndexOutOfBoundsException e) {
        // no template class declared
        return 
            anno.elementName();
      }
    }
    return "";
  }

  private static String asCollection(Annotation typeOfAssociation, String collectionTemplateName) {
    // Produces "[kind: template]", where kind is whatever getModelAnnotationNameEnd returns for
    // the annotation and template is the collection's CMS template name.
    return '[' + getModelAnnotationNameEnd(typeOfAssociation) + ": " + collectionTemplateName + ']';
  }

  private static String actualValue(ConstraintViolation<?> input) {
    // A null invalid value becomes "", which keeps the later trimming from getting null and
    // failing.
    return input.getInvalidValue() == null ? "" : input.getInvalidValue().toString();
  }

  private String constraintAnnotation(ConstraintViolation<?> input) {
    // The character and string join as text, so an annotation name NotNull becomes "@NotNull".
    return optional(reportForProgrammers, '@' + getConstraintAnnotationName(input));
  }

  private String beanProperty(ConstraintViolation<?> input) {
    // Joins the root bean name and the property path with a dot.
    return optional(reportForProgrammers, getRootBeanName(input) + '.' + getPropertyPath(input));
  }

  /**
   * Returns s when the flag is true, else "". The argument is built before the call either way, so
   * the helpers that make it still run when the result is discarded.
   */
  private static String optional(boolean falseIfYouWantAnEmptyString, String s) {
    return falseIfYouWantAnEmptyString ? s : "";
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("reportForProgrammers", reportForProgrammers).toString();
  }

}
