package com.jalrolix.sso.service;

import javax.jws.WebService;

import viettel.passport.client.UserToken;

/**
 * The SSO web service's port.
 */
@WebService(name = "VsaSsoService", targetNamespace = "http://service.vsaadmin.jalrolix.com/")
public interface VsaSsoService {

	/**
	 * The user's token when the name and password are right, else null.
	 */
	UserToken login(String userName, String password);
}
