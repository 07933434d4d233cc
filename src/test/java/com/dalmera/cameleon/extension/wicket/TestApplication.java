/*
 * Builds the application that every test starts. In init, a Spring web context is loaded from the
 * stub bean file, gets a ContentStore bean over the given content file, and is published as the
 * servlet context's root context. An authentication manager that checks one in-memory user is also
 * set there, and the base class's init runs last, once both are in place. The constructor fills
 * the configuration that getConfiguration returns, with the menu cache and index refresh times set
 * to 1.
 */
package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.extension.wicket.site.AccessDeniedPage;
import com.dalmera.cameleon.extension.wicket.site.HttpErrorPage;
import com.dalmera.cameleon.extension.wicket.site.LoginPage;
import com.dalmera.cameleon.stub.ContentStore;

import java.io.File;
import java.util.Collections;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.wicket.markup.html.WebPage;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The site the tests run: the stand-in CMS over a content file, with the pages of the site package,
 * security aware, and a Spring authentication manager holding the user alice.
 */
public class TestApplication extends AbstractCameleonApplication {

	/**
	 * A relative path, so it resolves against the working directory; its URI becomes
	 * CAMELEON_MEDIA_URL.
	 */
	static final File MEDIA = new File("src/test/resources/media");

	private final File contentFile;
	private final String configurationType;
	private final PropertiesConfiguration configuration = new PropertiesConfiguration();

	public TestApplication(File contentFile, String configurationType) {
		this.contentFile = contentFile;
		this.configurationType = configurationType;
		configuration.setProperty("cameleon.menu_cache.refresh_time", 1);
		configuration.setProperty("cameleon.index.refresh_time", 1);
		configuration.setProperty("CAMELEON_MEDIA_URL", MEDIA.toURI().toString());
		// The account that CameleonApplicationTest.applicationStart reads back through
		// InternalCameleonConfig.
		configuration.setProperty("cameleon.googleAnalytics.account", "UA-42-1");
		configuration.setProperty("cameleon.shareThis.publisher", "pub-42");
	}

	@Override
	protected void init() {
		GenericWebApplicationContext context = new GenericWebApplicationContext(getServletContext());
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:cameleon-stubs.xml");
		// Each application gets its own ContentStore over its own file, so a test that rewrites
		// its copy of the content changes only its own site.
		context.registerBeanDefinition("cameleonContent", BeanDefinitionBuilder
				.genericBeanDefinition(ContentStore.class).addConstructorArgValue(contentFile).getBeanDefinition());
		// The context is refreshed before it is published, so the root context is complete when it
		// is stored in the servlet context.
		context.refresh();
		getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);

		DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
		// Alice with password "secret" and ROLE_MEMBER, the one user that SessionTest and cmsPage
		// sign in.
		provider.setUserDetailsService(new InMemoryUserDetailsManager(Collections.singletonList(
				new User("alice", "secret", AuthorityUtils.createAuthorityList("ROLE_MEMBER")))));
		setAuthenticationManager(new ProviderManager(Collections.<AuthenticationProvider> singletonList(provider)));
		super.init();
	}

	@Override
	public String getConfigurationType() {
		return configurationType;
	}

	@Override
	public PropertiesConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	public String getBasePackage() {
		return "com.dalmera.cameleon.extension.wicket.site";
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
		return "test";
	}

	@Override
	public Boolean isSecurityAware() {
		return Boolean.TRUE;
	}
}
