package com.dalmera.cameleon.example;

import org.apache.wicket.markup.html.WebPage;

/**
 * The HTTP error page, mounted by the library at /httpError (web.xml sends 404s there).
 */
public class HttpErrorPage extends WebPage {
}
