/* Stand-in for the CMS SDK, written for this project: the membership service interface. */
package com.dalmera.cameleon.sdk.membership.service;

import com.dalmera.cameleon.sdk.membership.util.exception.UserNotFoundException;
import com.dalmera.cameleon.sdk.membership.vo.AuthenticationVo;

/**
 * The site's members.
 */
public interface MembershipService {

	AuthenticationVo getAuthenticationByUsername(String username, String applicationName)
			throws UserNotFoundException;
}
