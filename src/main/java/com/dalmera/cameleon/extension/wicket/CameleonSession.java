/*
 * Concrete session whose authentication request is a plain username and password token handed to
 * the Spring authentication manager.
 */
package com.dalmera.cameleon.extension.wicket;

import org.apache.wicket.Request;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;

/**
 * It will perform authentication againt the Spring Authentication Manager
 */
public class CameleonSession extends AbstractCameleonSession {
	private static final long serialVersionUID = -3425336339974539318L;

	public CameleonSession(Request request) {
        super(request);
    }

	@Override
	public Authentication getCustomAuthentication(String username, String password) {
		// The two-argument token starts unauthenticated, so the manager decides the outcome.
		return new UsernamePasswordAuthenticationToken(username, password);
	}
}
