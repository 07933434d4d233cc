/*
 * Emits an stLight.options initialisation script built from configuration, plus a share element
 * carrying per-page title, URL and display text. All configuration is read first. Without a
 * publisher the panel is hidden and returns before any child is added. Every other option is
 * appended only when set, so the script holds just the configured keys.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

public class ShareThisPanel extends Panel {
    private static final long serialVersionUID = -6537163122055655283L;
    private static final String CONF_PUBLISHER = "cameleon.shareThis.publisher";
    private static final String CONF_IS_POPUP = "cameleon.shareThis.isPopUp";
    private static final String CONF_HEADER_TITLE = "cameleon.shareThis.headerTitle";
    private static final String CONF_OFFSET_LEFT = "cameleon.shareThis.offsetLeft";
    private static final String CONF_OFFSET_TOP = "cameleon.shareThis.offsetTop";
    private static final String CONF_ON_HOVER = "cameleon.shareThis.onHover";

    public ShareThisPanel(String id, String shareTitle, String shareUrl, String displayText) {
        super(id);

        // Each getter gets a null default, so an unset key stays null and its option is skipped
        // below.
        String shareThisPublisher = InternalCameleonConfig.getString(CONF_PUBLISHER, null);
        Boolean isPopUp = InternalCameleonConfig.getBoolean(CONF_IS_POPUP, null);
        String headerTitle = InternalCameleonConfig.getString(CONF_HEADER_TITLE, null);
        Integer offsetLeft = InternalCameleonConfig.getInteger(CONF_OFFSET_LEFT, null);
        Integer offsetTop = InternalCameleonConfig.getInteger(CONF_OFFSET_TOP, null);
        Boolean isHover = InternalCameleonConfig.getBoolean(CONF_ON_HOVER, null);

        if (shareThisPublisher == null) {
            this.setVisible(false);
            return;
        }

        // Builds a JavaScript object literal. For example, publisher pub1, popup true and
        // offsetTop 10 give stLight.options({publisher:'pub1', popup:'true', offsetTop:'10'});
        StringBuilder sb = new StringBuilder();
        sb.append("stLight.options({publisher:'");
        sb.append(shareThisPublisher);
        sb.append("'");

        // Booleans and integers are written as quoted strings, like every other option.
        if (isPopUp != null) {
            sb.append(", popup:'");
            sb.append(isPopUp.toString());
            sb.append("'");
        }
        // The title is left out when blank, not only when null, unlike the other options.
        if (StringUtils.isNotBlank(headerTitle)) {

            sb.append(", headerTitle:'");
            sb.append(headerTitle);
            sb.append("'");
        }
        if (offsetLeft != null) {
            sb.append(", offsetLeft:'");
            sb.append(offsetLeft);
            sb.append("'");
        }
        if (offsetTop != null) {
            sb.append(", offsetTop:'");
            sb.append(offsetTop);
            sb.append("'");
        }

        if (isHover != null) {
            sb.append(", onhover:'");
            sb.append(isHover.toString());
            sb.append("'");
        }

        sb.append("});");

        // Escaping is off so the script text reaches the page as written.
        add(new Label("shareThisInit", sb.toString()).setEscapeModelStrings(false));

        // Attributes are added only for non-blank arguments; an omitted one keeps whatever the
        // markup has.
        WebMarkupContainer shareThis = new WebMarkupContainer("shareThis");
        if (StringUtils.isNotBlank(shareTitle)) {
            shareThis.add(new AttributeModifier("st_title", true, new Model(shareTitle)));
        }
        if (StringUtils.isNotBlank(shareUrl)) {
            shareThis.add(new AttributeModifier("st_url", true, new Model(shareUrl)));
        }
        if (StringUtils.isNotBlank(displayText)) {
            shareThis.add(new AttributeModifier("displayText", true, new Model(displayText)));
        }
        add(shareThis);
    }
}
