/* Stand-in for org.cos.common.validation.CosValidatorHelper (not on any registry), written for this project. */
package org.cos.common.validation;

import java.util.Locale;

import javax.validation.MessageInterpolator;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.hibernate.validator.HibernateValidator;

/**
 * Hands out Hibernate Validator validators whose messages are in a given locale.
 */
public final class CosValidatorHelper {

	private static volatile ValidatorFactory factory;

	private CosValidatorHelper() {
	}

	/**
	 * A new validator whose messages are in the given locale (null: the default locale).
	 */
	public static Validator getNewValidator(Locale locale) {
		ValidatorFactory validatorFactory = getFactory();
		return validatorFactory.usingContext()
				.messageInterpolator(new FixedLocaleMessageInterpolator(validatorFactory.getMessageInterpolator(), locale))
				.getValidator();
	}

	private static ValidatorFactory getFactory() {
		if (factory == null) {
			synchronized (CosValidatorHelper.class) {
				if (factory == null) {
					factory = Validation.byProvider(HibernateValidator.class).configure().buildValidatorFactory();
				}
			}
		}
		return factory;
	}

	/**
	 * Passes the fixed locale to the wrapped interpolator on every call.
	 */
	private static class FixedLocaleMessageInterpolator implements MessageInterpolator {

		private final MessageInterpolator delegate;

		private final Locale locale;

		FixedLocaleMessageInterpolator(MessageInterpolator delegate, Locale locale) {
			this.delegate = delegate;
			this.locale = locale == null ? Locale.getDefault() : locale;
		}

		public String interpolate(String messageTemplate, Context context) {
			return delegate.interpolate(messageTemplate, context, locale);
		}

		public String interpolate(String messageTemplate, Context context, Locale locale) {
			return delegate.interpolate(messageTemplate, context, this.locale);
		}
	}
}
