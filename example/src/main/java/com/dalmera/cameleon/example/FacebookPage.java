/*
 * Shows a connect panel, configured with an API key and secret from the Cameleon config, and a
 * label that the panel's Ajax callbacks update. On success the result map is written into the
 * label's model; on failure a message is written instead. show() then adds the label to the
 * current Ajax response, so only the label is re-rendered. The panel's content is built on its
 * first render, not in its constructor.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.web20.facebook.FBConnectPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.google.code.facebookapi.ProfileField;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.Model;

/**
 * Facebook connect: the Ajax callback shows the signed-in user's profile fields.
 */
@CameleonTemplate(templateName = "Facebook")
public class FacebookPage extends AbstractCameleonPage<FacebookModel> {

	/**
	 * Shared by the label and show(). It starts as "Not connected." until a callback replaces it.
	 */
	private final Model<String> profile = new Model<String>("Not connected.");

	public FacebookPage() throws PageNotFoundException {
		// The markup id is needed so that the label can be replaced in an Ajax response.
		add(new Label("profile", profile).setOutputMarkupId(true));
		add(new FBConnectPanel("facebook", InternalCameleonConfig.getString("example.facebook.apiKey", null),
				InternalCameleonConfig.getString("example.facebook.secret", null)) {

			// Makes createPanel run on the first render only, not on every re-render.
			private boolean created;

			@Override
			protected void onBeforeRender() {
				// createPanel needs the panel on its page
				if (!created) {
					created = true;
					createPanel();
				}
				super.onBeforeRender();
			}

			@Override
			public Set<ProfileField> getProfileFields() {
				// Requests the first name, the last name and the full name.
				return EnumSet.of(ProfileField.FIRST_NAME, ProfileField.LAST_NAME, ProfileField.NAME);
			}

			@Override
			public void handleAuthenticationSuccessful(Map<String, Object> results) {
				show("Connected: " + results);
			}

			@Override
			public void handleAuthenticationFailed() {
				show("Facebook sign-in failed.");
			}

			@Override
			protected boolean isAuthenticated() {
				return false;
			}
		});
	}

	private void show(String text) {
		profile.setObject(text);
		// AjaxRequestTarget.get() is the target of the current Ajax request, so show() relies on
		// being called while such a request is processed.
		AjaxRequestTarget.get().addComponent(get("profile"));
	}

	@Override
	protected Class<FacebookModel> getPageModelClass() {
		return FacebookModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
