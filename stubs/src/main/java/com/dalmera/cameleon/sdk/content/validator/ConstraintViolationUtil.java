/* Stand-in for the CMS SDK, written for this project: reads javax.validation constraint violations. */
package com.dalmera.cameleon.sdk.content.validator;

import java.lang.reflect.Field;

import javax.validation.ConstraintViolation;
import javax.validation.Path;

/**
 * Reads the parts of a constraint violation.
 */
public final class ConstraintViolationUtil {

	private ConstraintViolationUtil() {
	}

	/**
	 * The (interpolated) message of the violation.
	 */
	public static String getViolationMessage(ConstraintViolation<?> violation) {
		return violation.getMessage();
	}

	/**
	 * Simple name of the constraint annotation type, e.g. "NotNull".
	 */
	public static String getConstraintAnnotationName(ConstraintViolation<?> violation) {
		return violation.getConstraintDescriptor().getAnnotation().annotationType().getSimpleName();
	}

	/**
	 * The field named by the last node of the property path, searched in the leaf bean's class (the
	 * root bean's class when there is no leaf bean) and its superclasses.
	 */
	public static Field getLeafProperty(ConstraintViolation<?> violation) throws NoSuchFieldException {
		String name = null;
		for (Path.Node node : violation.getPropertyPath()) {
			name = node.getName();
		}
		if (name == null) {
			throw new NoSuchFieldException("no property in path <" + violation.getPropertyPath() + ">");
		}
		Object leafBean = violation.getLeafBean();
		Class<?> clazz = leafBean != null ? leafBean.getClass() : violation.getRootBeanClass();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * The property path, e.g. "title" or "news[0].title".
	 */
	public static String getPropertyPath(ConstraintViolation<?> violation) {
		return violation.getPropertyPath().toString();
	}

	/**
	 * Simple name of the root bean's class.
	 */
	public static String getRootBeanName(ConstraintViolation<?> violation) {
		return violation.getRootBeanClass().getSimpleName();
	}

	/**
	 * True when the violation is on the validated object itself rather than on an object it holds.
	 */
	public static boolean isRootAndLeafBeanTheSame(ConstraintViolation<?> violation) {
		return violation.getRootBean() == violation.getLeafBean();
	}
}
