/*
 * Holds one value, the signed-in user's id, as a Long that may be null.
 */
package viettel.passport.client;

/**
 * The signed-in user, as the SSO web service answers it.
 */
public class UserToken {

	private Long userID;

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}
}
