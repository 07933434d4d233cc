/*
 * Renders a Facebook Connect login button and turns a completed login into user profile data
 * passed to subclass hooks. The constructor only stores and checks the API key and secret;
 * createPanel must be called afterwards to build the components. The button's onlogin script calls
 * callWicket, which issues an Ajax GET to a behavior on this panel. That behavior runs
 * handleFacebookCallback and then hides the shared fbloginDiv container. Subclasses choose the
 * profile fields, receive the result map or the failure, and say whether the user is already
 * authenticated.
 */
package com.dalmera.cameleon.extension.wicket.ui.web20.facebook;

import com.google.code.facebookapi.FacebookException;
import com.google.code.facebookapi.FacebookJsonRestClient;
import com.google.code.facebookapi.FacebookWebappHelper;
import com.google.code.facebookapi.ProfileField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AbstractDefaultAjaxBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.protocol.http.servlet.ServletWebRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FBConnectPanel extends Panel {

    private static final Logger LOGGER = LoggerFactory.getLogger(FBConnectPanel.class);

    private String facebookApiKey;
    private String facebookSecret;

    private WebMarkupContainer fbloginDiv;

    /**
     * The fields are assigned before the null check, but the thrown exception stops construction,
     * so no panel with a null key or secret is ever returned.
     */
    public FBConnectPanel(final String id, final String facebookApiKey, final String facebookSecret) {
        super(id);
        this.facebookApiKey = facebookApiKey;
        this.facebookSecret = facebookSecret;

        if (facebookApiKey == null || facebookSecret == null) {
            throw new IllegalArgumentException("Cannot initialise Facebook panel because the"
                    + "facebook_api_key or the facebbok secret parameters are null");
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Using facebook API key: " + facebookApiKey);
        }
    }

    /**
     * Uses addOrReplace for the login container, but adds the behavior and the callback label with
     * add. A second call therefore rebuilds only the container.
     */
    public void createPanel() {
        // This is the div container for the login button. It is hidden once the
        // user is authenticated.
        fbloginDiv = new WebMarkupContainer("fbloginDiv");
        // A fixed DOM id keeps the rendered container and the one repainted by the Ajax target
        // under the same id "fbloginDiv".
        fbloginDiv.setOutputMarkupId(true).setMarkupId("fbloginDiv");

        Label fblogin = new Label("fblogin", "<fb:login-button onlogin='callWicket();'></fb:login-button>");
        // Escaping is off so the fb:login-button tag is written as markup rather than text.
        fblogin.setEscapeModelStrings(false);
        fblogin.setOutputMarkupId(true);

        // isAuthenticated is checked once, when the panel is built, to render the button hidden
        // for users who are already logged in.
        if (isAuthenticated()) {
            // hide the login button
            fbloginDiv.add(new SimpleAttributeModifier("style", "display:none;"));
        }

        fbloginDiv.add(fblogin);

        addOrReplace(fbloginDiv);

        // This is the entry point for the AJAX handler. The login button calls the JS
        // hidden method callWicket on login. The goal of this method is to trigger
        // the AJAX request and therefore get the informations of the current user.
        AbstractDefaultAjaxBehavior behave = new AbstractDefaultAjaxBehavior() {
            @Override
            protected void respond(final AjaxRequestTarget target) {

                // get user informations
                FBConnectPanel.this.handleFacebookCallback(target.getPage());

                // we can now hide the login button
                fbloginDiv.add(new SimpleAttributeModifier("style", "display:none;"));

                // Adding the container to the target re-renders it with the new display:none style
                // in the Ajax response.
                target.addComponent(fbloginDiv);
            }

        };
        add(behave);

        // This is the JS hidden method that is called to trigger the AJAX request
        // to get the user authentication informations
        CharSequence url = behave.getCallbackUrl();
        StringBuffer sb = new StringBuffer();

        sb.append("function callWicket() { \n");
        sb.append("     var wcall = wicketAjaxGet('");
        sb.append(url);
        // The two empty functions are the success and failure handlers, so the client ignores the
        // outcome and relies on the repainted container.
        sb.append("', function() { }, function() { });");
        sb.append("    }");

        Label fbcallback = new Label("fbcallback", sb.toString());
        fbcallback.setOutputMarkupId(true);
        // Escaping is off so the function is emitted as script source.
        fbcallback.setEscapeModelStrings(false);
        add(fbcallback);

        // This programatically generates the base JS script required by Facebook to
        // use its JS library
        sb = new StringBuffer();
        sb.append("FB.init(\"");
        sb.append(facebookApiKey);
        sb.append("\", \"");
        // The second FB.init argument is the URL of the cross-domain receiver page.
        sb.append(urlFor(XDReceiverPage.class, null));
        sb.append("\")");

        Label fbinit = new Label("fbinit", sb.toString());
        fbinit.setOutputMarkupId(true);
        fbinit.setEscapeModelStrings(false);
        // The init script is placed inside fbloginDiv rather than at panel level.
        fbloginDiv.add(fbinit);
    }

    public void handleFacebookCallback(final Page thePage) {
        HttpServletRequest req = ((ServletWebRequest) thePage.getRequest()).getHttpServletRequest();
        HttpServletResponse res = ((WebResponse) thePage.getResponse()).getHttpServletResponse();
        FacebookWebappHelper<Object> helper = FacebookWebappHelper.newInstanceJson(req, res, facebookApiKey, facebookSecret);
        // When the helper reports no login, or a Facebook or JSON error occurs below, control
        // falls through to handleAuthenticationFailed.
        if (helper.isLogin()) {
            FacebookJsonRestClient facebookClient = (FacebookJsonRestClient) helper.getFacebookRestClient();
            try {
                long id = facebookClient.users_getLoggedInUser();
                // The info request is queued in a batch, so executeBatch returns its answer as the
                // first element of the response list.
                facebookClient.beginBatch();
                ArrayList<Long> ids = new ArrayList<Long>();
                ids.add(id);
                //get user informations
                facebookClient.users_getInfo(ids, getProfileFields());
                List<?> batchResponse = facebookClient.executeBatch(false);
                JSONArray userInfo = (JSONArray) batchResponse.get(0);
                // Only the first user object is read, which is the single id requested above.
                JSONObject user = userInfo.getJSONObject(0);

                Map<String, Object> results = new HashMap<String, Object>();
                Iterator<String> keys = user.keys();
                // Copies every JSON key and value unchanged into a plain map for the subclass.
                while (keys.hasNext()) {
                    String key = keys.next();
                    results.put(key, user.get(key));
                }

                // facebook authentication worked
                handleAuthenticationSuccessful(results);
                // Returning here keeps the failure hook from running after a success.
                return;
            } catch (FacebookException e) {
                LOGGER.error("facebook issues: " + e);
            } catch (JSONException e) {
                LOGGER.error("facebook json issues: " + e);
            }
        }

        // facebook authentication failed
        handleAuthenticationFailed();
    }

    /**
     * Decides which profile columns users_getInfo asks for, and so which keys appear in the
     * results map.
     */
    public abstract Set<ProfileField> getProfileFields();

    public abstract void handleAuthenticationSuccessful(final Map<String, Object> results);

    public abstract void handleAuthenticationFailed();

    protected abstract boolean isAuthenticated();
}
