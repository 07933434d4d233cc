/* Stand-in for the CMS SDK, written for this project: a member of an application. */
package com.dalmera.cameleon.sdk.membership.vo;

import java.io.Serializable;

/**
 * A member: user name, application, name and e-mail.
 */
public class AuthenticationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;

	private String applicationName;

	private String firstName;

	private String lastName;

	private String email;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
