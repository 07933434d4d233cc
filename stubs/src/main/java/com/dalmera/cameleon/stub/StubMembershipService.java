/* Stand-in for the CMS server, written for this project: the members listed in the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.membership.service.MembershipService;
import com.dalmera.cameleon.sdk.membership.util.exception.UserNotFoundException;
import com.dalmera.cameleon.sdk.membership.vo.AuthenticationVo;

import org.json.JSONObject;

/**
 * A member is found by user name, among the members of the given application (a member without
 * "applicationName" belongs to every application).
 */
public class StubMembershipService implements MembershipService {

	private final ContentStore store;

	public StubMembershipService(ContentStore store) {
		this.store = store;
	}

	public AuthenticationVo getAuthenticationByUsername(String username, String applicationName)
			throws UserNotFoundException {
		for (JSONObject member : store.content().members) {
			String memberApplication = Content.string(member, "applicationName");
			if (username != null && username.equals(Content.string(member, "username"))
					&& (memberApplication == null || memberApplication.equals(applicationName))) {
				AuthenticationVo authentication = new AuthenticationVo();
				authentication.setUsername(username);
				authentication.setApplicationName(memberApplication == null ? applicationName : memberApplication);
				authentication.setFirstName(Content.string(member, "firstName"));
				authentication.setLastName(Content.string(member, "lastName"));
				authentication.setEmail(Content.string(member, "email"));
				return authentication;
			}
		}
		throw new UserNotFoundException("No member " + username + " in the application " + applicationName);
	}
}
