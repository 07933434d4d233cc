package com.dalmera.cameleon.extension.wicket.ui.web20.facebook;

import org.apache.wicket.markup.html.WebPage;

/**
 * Empty cross-domain receiver page passed to FB.init for the Facebook handshake.
 */
public class XDReceiverPage extends WebPage {

}
