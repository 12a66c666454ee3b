/*
 * A plain bean carrying an account's user name, password and full name. SsoServerStub reads it
 * back from a JSON request body with Gson, which matches JSON keys to field names, so renaming a
 * field changes the keys that are read.
 */
package viettel.passport.service.form;

/**
 * The account that UserUtils sends to the users service.
 */
public class InputForm {

	private String userName;
	private String password;
	private String fullName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Override
	public String toString() {
		// Leaves the password out, so logging a form does not print it.
		return "InputForm [userName=" + userName + ", fullName=" + fullName + "]";
	}
}
