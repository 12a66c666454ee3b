/*
 * Holds a users-service reply: a code such as OK, NOT_FOUND, EXISTED or UNAUTHORIZED, a type, a
 * message, and the account as JSON data.
 */
package viettel.passport.service.form;

import com.google.gson.JsonElement;

/**
 * The users service's answer.
 */
public class SSOResponse {

	private String code;
	private String type;
	private String message;
	/**
	 * Kept as a raw JsonElement so callers pick fields themselves, as the tests do with
	 * getAsJsonObject for fullName and userId; it is null when the reply carries no account.
	 */
	private JsonElement data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JsonElement getData() {
		return data;
	}

	public void setData(JsonElement data) {
		this.data = data;
	}
}
