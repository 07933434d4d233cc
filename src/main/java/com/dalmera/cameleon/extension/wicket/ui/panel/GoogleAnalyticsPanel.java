/*
 * Hides itself when the analytics account is blank. Otherwise it adds a script line that pushes
 * that account through _gaq. The account comes either from the caller or from configuration. Both
 * constructors add the "account" label even when the panel is hidden, so the markup always finds
 * its child.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class GoogleAnalyticsPanel extends Panel {

    private static final long serialVersionUID = -5923262025850157033L;
    /**
     * Configuration key read by the one-argument constructor; an unset or blank value hides the
     * panel.
     */
    private static final String CONF_ACCOUNT = "cameleon.googleAnalytics.account";

    @Deprecated
    public GoogleAnalyticsPanel(String id, String googleAnalyticsAccount) {
        super(id);
        if (StringUtils.isBlank(googleAnalyticsAccount)) {
            this.setVisible(false);
        }
        add(new Label("account", "_gaq.push(['_setAccount', '" + googleAnalyticsAccount + "']);").setEscapeModelStrings(false));
    }

    public GoogleAnalyticsPanel(String id) {
        super(id);
        String googleAnalyticsAccount = InternalCameleonConfig.getString(CONF_ACCOUNT, null);
        if (StringUtils.isBlank(googleAnalyticsAccount)) {
            this.setVisible(false);
        }
        add(new Label("account", "_gaq.push(['_setAccount', '" + googleAnalyticsAccount + "']);").setEscapeModelStrings(false));
    }
}
