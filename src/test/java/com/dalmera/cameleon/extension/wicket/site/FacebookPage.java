/*
 * Test page for the Facebook Connect panel. It builds a Connect panel from fixed test credentials,
 * attaches it, and then calls createPanel. Connect stores whatever the panel reports in public
 * fields, so a test can read the outcome after a request.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.web20.facebook.FBConnectPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.google.code.facebookapi.ProfileField;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Facebook Connect with the application key "key-42" and secret "secret-42".
 */
@CameleonTemplate(templateName = "Facebook")
public class FacebookPage extends AbstractCameleonPage<ServiceModel> {

	public FacebookPage() throws PageNotFoundException {
		Connect connect = new Connect("key-42", "secret-42");
		add(connect);
		// Called only after add, so the panel already has this page as its parent while it builds.
		connect.createPanel();
	}

	/**
	 * Keeps the profile of a successful sign-in, or that it failed.
	 */
	public static class Connect extends FBConnectPanel {

		/**
		 * Null until a sign-in succeeds; then it holds the results map exactly as passed in.
		 */
		public Map<String, Object> profile;

		public boolean failed;

		public Connect(String apiKey, String secret) {
			super("facebook", apiKey, secret);
		}

		@Override
		public Set<ProfileField> getProfileFields() {
			// Only first and last name are requested.
			return EnumSet.of(ProfileField.FIRST_NAME, ProfileField.LAST_NAME);
		}

		@Override
		public void handleAuthenticationSuccessful(Map<String, Object> results) {
			profile = results;
		}

		@Override
		public void handleAuthenticationFailed() {
			failed = true;
		}

		@Override
		protected boolean isAuthenticated() {
			// Reports no signed-in user on every request.
			return false;
		}
	}

	@Override
	protected Class<ServiceModel> getPageModelClass() {
		return ServiceModel.class;
	}

	@Override
	protected String getPageTitle() {
		return "Facebook";
	}
}
