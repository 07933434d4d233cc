/*
 * Configures the example application. It reads cameleon.properties lazily, once, and picks
 * Wicket's configuration type from three sources. It returns the base package and maps the
 * sign-in, access-denied and HTTP-error pages. Security awareness is turned on.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebPage;

/**
 * The example's application, made by Spring (applicationContext.xml).
 */
public class ExampleApplication extends AbstractCameleonApplication {

	private PropertiesConfiguration configuration;

	@Override
	public synchronized PropertiesConfiguration getConfiguration() {
		// Synchronized so that concurrent first calls create only one configuration. A read
		// failure leaves the field null, so every later call tries again and throws again.
		if (configuration == null) {
			try {
				configuration = new PropertiesConfiguration("cameleon.properties");
			} catch (ConfigurationException e) {
				throw new WicketRuntimeException("Unable to read cameleon.properties", e);
			}
		}
		return configuration;
	}

	/**
	 * The system property wicket.configuration, else cameleon.properties, else web.xml.
	 */
	@Override
	public String getConfigurationType() {
		// Precedence example: -Dwicket.configuration=deployment wins over a wicket.configuration
		// key in the file, and that key wins over the superclass value.
		return System.getProperty("wicket.configuration",
				getConfiguration().getString("wicket.configuration", super.getConfigurationType()));
	}

	@Override
	public String getBasePackage() {
		return "com.dalmera.cameleon.example";
	}

	@Override
	public Class<? extends WebPage> getCameleonSignInPageClass() {
		return LoginPage.class;
	}

	@Override
	public Class<? extends WebPage> getExpiredErrorPage() {
		return null;
	}

	@Override
	public Class<? extends WebPage> getAccessDeniedPage() {
		return AccessDeniedPage.class;
	}

	@Override
	public Class<? extends WebPage> getInternalErrorPage() {
		return null;
	}

	@Override
	public Class<? extends WebPage> getHttpErrorPage() {
		return HttpErrorPage.class;
	}

	@Override
	protected String getApplicationName() {
		return "example";
	}

	@Override
	public Boolean isSecurityAware() {
		return Boolean.TRUE;
	}
}
