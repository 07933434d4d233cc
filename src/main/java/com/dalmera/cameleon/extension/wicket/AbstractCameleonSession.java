/*
 * Wicket session that signs users in through the application's Spring AuthenticationManager and
 * keeps the result in Spring Security's SecurityContextHolder. Subclasses choose the token through
 * getCustomAuthentication. authenticate passes that token to the manager, stores the membership
 * record for the username and publishes the authentication. Roles are read back from the
 * SecurityContextHolder, and signOut clears both the security context and the stored record.
 */
package com.dalmera.cameleon.extension.wicket;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.sdk.content.util.nav.ModeType;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;
import com.dalmera.cameleon.sdk.membership.util.exception.UserNotFoundException;
import com.dalmera.cameleon.sdk.membership.vo.AuthenticationVo;

import org.apache.wicket.Request;
import org.apache.wicket.authentication.AuthenticatedWebSession;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.protocol.http.WebSession;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

public abstract class AbstractCameleonSession extends AuthenticatedWebSession {
	private static final long serialVersionUID = 4613010376207985953L;

	private AuthenticationVo authenticationVo;

	public AbstractCameleonSession(Request request) {
		super(request);
		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initializers.
		init();
	}

	protected void init() {
		// does nothing.
	}

	public AuthenticationVo getAuthenticationVo() {
		return authenticationVo;
	}
	
	@Override
	public boolean authenticate(String username, String password) {
		try {
			// The manager throws AuthenticationException on bad credentials, which is caught below
			// and returned as false.
			Authentication authentication = AbstractCameleonApplication.get().getAuthenticationManager().authenticate(getCustomAuthentication(username, password));

			// login successful
			try {
				// A missing membership user is ignored and authenticationVo keeps its previous
				// value; this lookup runs before the isAuthenticated check.
				authenticationVo = ServiceHelper.getMembershipService().getAuthenticationByUsername(username, AbstractCameleonApplication.get().getApplicationName());
			} catch (UserNotFoundException e) {
			}
			if (!authentication.isAuthenticated()) {
				return false;
			}
			SecurityContextHolder.getContext().setAuthentication(authentication);
			return true;
		} catch (AuthenticationException e) {
			return false;
		}
	}

	@Override
	public void signOut() {
		super.signOut();
		SecurityContextHolder.getContext().setAuthentication(null);
		authenticationVo = null;
	}

	public abstract Authentication getCustomAuthentication(String username, String password);

	@Override
	public Roles getRoles() {
		// Roles come from the security context, not from this session's fields; with no
		// authentication the set is empty.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		Roles roles = new Roles();
		if (auth == null) {
			return roles;
		}
		for (GrantedAuthority grantedAuthority : auth.getAuthorities()) {
			roles.add(grantedAuthority.getAuthority());
		}
		return roles;

	}

	public static AbstractCameleonSession get() {
		return (AbstractCameleonSession) WebSession.get();
	}
	
	/**
	 * It retrieves the current menu from the thread.
	 * 
	 * @deprecated use the CameleonRequestContextHolder instead of
	 */
	@Deprecated
	public MenuVo getCurrentMenu() {
		return CameleonRequestContextHolder.getCurrentMenu();
	}

	/**
	 * It retrieves the mode type from the thread.
	 * 
	 * @deprecated use the CameleonRequestContextHolder instead of
	 */
	@Deprecated
	public ModeType getModeType() {
		return CameleonRequestContextHolder.getModeType();
	}
	
	/**
	 * It retrieves the culture from the thread.
	 * 
	 * @deprecated use the CameleonRequestContextHolder instead of
	 */
	@Deprecated
	public CultureVo getCultureVo() {
		return CameleonRequestContextHolder.getCultureVo();
	}
}
