/* Stand-in for the CMS SDK, written for this project: reads constraint violations of page models. */
package com.dalmera.cameleon.sdk.content.validator;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;

import java.lang.annotation.Annotation;

import javax.validation.ConstraintViolation;

/**
 * Reads the CMS side of a constraint violation found on a page model.
 */
public final class CmsConstraintViolationUtil {

	private static final String MODEL_SUFFIX = "Model";

	private static final String MODEL_ANNOTATION_PREFIX = "CameleonModel";

	private CmsConstraintViolationUtil() {
	}

	/**
	 * Template name of the leaf bean's class (the root bean's class when there is no leaf bean).
	 */
	public static String getCmsTemplateName(ConstraintViolation<?> violation) {
		Object leafBean = violation.getLeafBean();
		return getCmsTemplateName(leafBean != null ? leafBean.getClass() : violation.getRootBeanClass());
	}

	/**
	 * Template name of a model class: its simple name less a trailing "Model", e.g. "NewsModel"
	 * gives "News".
	 */
	public static String getCmsTemplateName(Class<?> modelClass) {
		String name = modelClass.getSimpleName();
		if (name.endsWith(MODEL_SUFFIX) && name.length() > MODEL_SUFFIX.length()) {
			return name.substring(0, name.length() - MODEL_SUFFIX.length());
		}
		return name;
	}

	/**
	 * The validated page model, or null when the root bean is not a model.
	 */
	public static AbstractCameleonModel getRootModelBean(ConstraintViolation<?> violation) {
		Object rootBean = violation.getRootBean();
		return rootBean instanceof AbstractCameleonModel ? (AbstractCameleonModel) rootBean : null;
	}

	/**
	 * The leaf bean when it is a page model, otherwise the root page model.
	 */
	public static AbstractCameleonModel getLeafModelBean(ConstraintViolation<?> violation) {
		Object leafBean = violation.getLeafBean();
		if (leafBean instanceof AbstractCameleonModel) {
			return (AbstractCameleonModel) leafBean;
		}
		return getRootModelBean(violation);
	}

	/**
	 * Simple name of the annotation less the leading "CameleonModel", e.g. "SubElements".
	 */
	public static String getModelAnnotationNameEnd(Annotation annotation) {
		String name = annotation.annotationType().getSimpleName();
		if (name.startsWith(MODEL_ANNOTATION_PREFIX)) {
			return name.substring(MODEL_ANNOTATION_PREFIX.length());
		}
		return name;
	}
}
