/*
 * Signs users in and out through the Cameleon session. The form keeps the typed values in one
 * GenericFormModel that both fields' PropertyFormModels write into. onSubmit passes them to signIn
 * and adds an error when that returns false. The user name is required and styled when the form is
 * validated; the password is validated by Ajax on blur, which refreshes its feedback label. Labels
 * read the e-mail and roles through the session at render time, and the sign-out link shows only
 * while someone is signed in.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoute;
import com.dalmera.cameleon.extension.wicket.ui.form.component.AjaxValidationStyleBehavior;
import com.dalmera.cameleon.extension.wicket.ui.form.component.AutoVisibleFeedbackLabel;
import com.dalmera.cameleon.extension.wicket.ui.form.component.FeedbackLabel;
import com.dalmera.cameleon.extension.wicket.ui.form.component.ValidationStyleBehavior;
import com.dalmera.cameleon.extension.wicket.ui.form.model.GenericFormModel;
import com.dalmera.cameleon.extension.wicket.ui.form.model.PropertyFormModel;
import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.PropertyModel;

/**
 * Sign in and out, showing the membership data and the roles.
 */
@StaticRoute(route = "/login", routeClass = LoginPage.class)
public class LoginPage extends WebPage {

	public LoginPage() {
		// Final so that the anonymous form's onSubmit can read it; each field stores its value
		// under its own key.
		final GenericFormModel values = new GenericFormModel();
		Form<Void> form = new Form<Void>("form") {
			@Override
			protected void onSubmit() {
				// onSubmit runs only after validation passes, so the required username is set
				// here. The casts are needed because the generic model returns Object.
				if (!AbstractCameleonSession.get().signIn((String) values.getObject("username"), (String) values.getObject("password"))) {
					error("Wrong user name or password.");
				}
			}
		};
		TextField<String> username = new TextField<String>("username", new PropertyFormModel("username", ElementType.TEXT, values));
		username.setRequired(true).add(new ValidationStyleBehavior());
		PasswordTextField password = new PasswordTextField("password", new PropertyFormModel("password", ElementType.TEXT, values));
		AutoVisibleFeedbackLabel passwordFeedback = new AutoVisibleFeedbackLabel("passwordFeedback", password);
		// The placeholder tag lets the feedback label, when hidden, be made visible again in an
		// Ajax response.
		password.add(new AjaxValidationStyleBehavior("onblur", passwordFeedback.setOutputMarkupPlaceholderTag(true)));
		form.add(username, new FeedbackLabel("usernameFeedback", username), password, passwordFeedback);
		add(form, new FeedbackPanel("feedback"));

		// Both labels resolve through getSession() at render time, so they follow sign-in and
		// sign-out without being rebuilt.
		add(new Label("user", new PropertyModel<String>(this, "session.authenticationVo.email")));
		add(new Label("roles", new PropertyModel<String>(this, "session.roles")));
		add(new Link<Void>("signOut") {
			@Override
			public void onClick() {
				AbstractCameleonSession.get().signOut();
			}

			@Override
			public boolean isVisible() {
				// Checked on every render, so the link disappears after sign-out and appears after
				// a successful sign-in.
				return AbstractCameleonSession.get().isSignedIn();
			}
		});
	}
}
