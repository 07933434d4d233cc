/* Stand-in for the CMS SDK, written for this project: the site's configuration, as the application hands it over. */
package com.dalmera.cameleon.sdk.content.util;

import javax.servlet.ServletContext;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Keeps the configuration given at application start; the static getters read it.
 */
public final class InternalCameleonConfig {

	private static final InternalCameleonConfig INSTANCE = new InternalCameleonConfig();

	private volatile PropertiesConfiguration configuration;

	private InternalCameleonConfig() {
	}

	public static InternalCameleonConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps the configuration; a later call replaces it.
	 */
	public void init(ServletContext servletContext, PropertiesConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * The value of the key, or def when it is absent or no configuration was given.
	 */
	public static String getString(String key, String def) {
		PropertiesConfiguration conf = INSTANCE.configuration;
		return conf == null ? def : conf.getString(key, def);
	}

	/**
	 * The value of the key, or def when it is absent or no configuration was given.
	 */
	public static Integer getInteger(String key, Integer def) {
		PropertiesConfiguration conf = INSTANCE.configuration;
		return conf == null ? def : conf.getInteger(key, def);
	}

	/**
	 * The value of the key, or def when it is absent or no configuration was given.
	 */
	public static Boolean getBoolean(String key, Boolean def) {
		PropertiesConfiguration conf = INSTANCE.configuration;
		return conf == null ? def : conf.getBoolean(key, def);
	}
}
