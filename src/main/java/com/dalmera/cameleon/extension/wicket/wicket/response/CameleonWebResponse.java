package com.dalmera.cameleon.extension.wicket.wicket.response;

import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.protocol.http.BufferedWebResponse;

/**
 * The web response of the Cameleon application, buffered as Wicket's default one.
 */
public class CameleonWebResponse extends BufferedWebResponse {

	public CameleonWebResponse(HttpServletResponse httpServletResponse) {
		super(httpServletResponse);
	}
}
