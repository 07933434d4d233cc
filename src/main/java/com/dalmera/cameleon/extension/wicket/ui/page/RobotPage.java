/*
 * Serves a page as plain text: the response content type is text/plain, and the page's markup is
 * looked up with a txt extension.
 */
package com.dalmera.cameleon.extension.wicket.ui.page;

import org.apache.wicket.markup.html.WebPage;

public class RobotPage extends WebPage {

    public RobotPage() {
        super();
    }

    @Override
    protected void configureResponse() {
        super.configureResponse();
        getResponse().setContentType("text/plain");
    }

    @Override
    public String getMarkupType() {
        return "txt";
    }

}
