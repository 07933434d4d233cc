/*
 * Checks that a wrong password leaves the session signed out with no authentication and no roles,
 * that alice's own password signs her in with her email and ROLE_MEMBER, and that signing out
 * empties the session again.
 */
package com.dalmera.cameleon.extension.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Signing alice in and out through the application's authentication manager.
 */
public class SessionTest extends CameleonTestCase {

	@Test
	public void signInAndOut() {
		get("en-CA");
		AbstractCameleonSession session = (AbstractCameleonSession) tester.getWicketSession();
		assertFalse(session.signIn("alice", "wrong"));
		assertFalse(session.isSignedIn());
		assertNull(session.getAuthenticationVo());
		assertTrue(session.getRoles().isEmpty());

		assertTrue(session.signIn("alice", "secret"));
		assertEquals("alice@example.com", session.getAuthenticationVo().getEmail());
		assertTrue(session.getRoles().hasRole("ROLE_MEMBER"));
		// Requested through the same session, so the members page renders only because of the
		// sign-in just above.
		assertTrue(get("en-CA/members").contains("Members only"));

		session.signOut();
		assertFalse(session.isSignedIn());
		assertNull(session.getAuthenticationVo());
		assertTrue(session.getRoles().isEmpty());
	}
}
