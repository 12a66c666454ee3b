/*
 * Calls a REST user service with JSON bodies. createUsers and updateUsers each reload the base URL
 * from Connector.serviceUsers through init. They POST the serialized InputForm to a sub-path, with
 * clientIp as a query parameter and the actor credentials as headers. They then copy code, type,
 * message and data from the JSON reply into an SSOResponse. The actor credentials and URL are
 * static, shared by every instance and set through setActor. Both methods return null when the URL
 * is missing. createUsers also returns null on any exception, while updateUsers lets exceptions
 * reach the caller.
 */
package viettel.passport.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.log4j.Logger;

import viettel.passport.service.form.InputForm;
import viettel.passport.service.form.SSOResponse;
import viettel.passport.util.Connector;

public class UserUtils {

	/**
	 * Header names under which the actor user name and password are sent with every request.
	 */
	public static String headerActorName = "userName";
	public static String headerActorPassword = "password";
	/**
	 * Overwritten from Connector.serviceUsers on each init call, so a changed setting takes effect
	 * on the next request.
	 */
	public static String serviceUrl; // sso.serviceUsers
	public static String actorUserName;
	public static String actorPassword;

	public static Gson gson = new Gson();
	private static Logger log = Logger.getLogger(UserUtils.class);

	public SSOResponse createUsers(String clientIp, InputForm formData) {
		try {
			if (!init()) {
				return null;
			}
			SSOResponse ssoResponse = new SSOResponse();
			// Plain concatenation with no normalization, so a base URL ending in a slash yields a
			// double slash before create-users.
			String urlPost = serviceUrl + "/create-users";
			// A new Jersey client is created for each call and is not reused.
			Client client = Client.create();

			MultivaluedMap formDataMap = new MultivaluedMapImpl();
			formDataMap.add("clientIp", clientIp);
			WebResource webResource = client.resource(urlPost);
			ClientResponse res = webResource.queryParams(formDataMap).type(MediaType.APPLICATION_JSON_TYPE).header(headerActorName, actorUserName).header(headerActorPassword, actorPassword)
					.post(ClientResponse.class, gson.toJson(formData));

			// Gson returns null for an empty string, so with no response the has call below throws
			// NullPointerException, which the catch turns into a null result.
			String json = "";
			if (res != null) {
				json = res.getEntity(String.class);
			}
			log.info("Call service POST " + urlPost + " fromData: " + formData + " return: " + json);

			JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

			// Each field is copied only when present and not JSON null; getAsString throws if the
			// value is an object or array.
			if (jsonObject.has("code") && !jsonObject.get("code").isJsonNull()) {
				ssoResponse.setCode(jsonObject.get("code").getAsString());
			}

			if (jsonObject.has("type") && !jsonObject.get("type").isJsonNull()) {
				ssoResponse.setType(jsonObject.get("type").getAsString());
			}

			if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
				ssoResponse.setMessage(jsonObject.get("message").getAsString());
			}

			// has already guarantees a non-null element, so an explicit JSON null is stored as a
			// JsonNull.
			if (jsonObject.has("data") && jsonObject.get("data") != null) {
				ssoResponse.setData(jsonObject.get("data"));
			}

			return ssoResponse;

		} catch (Exception ex) {
			// Network, HTTP and parse failures all end here and yield null, the same result as
			// missing configuration.
			log.error("createUsers ERROR:", ex);
		}
		return null;
	}

	/**
	 * Follows the same request-and-map flow as createUsers, but without a try/catch. Jersey
	 * errors, malformed JSON, or an empty reply (leading to NullPointerException) propagate to the
	 * caller.
	 */
	public SSOResponse updateUsers(String clientIp, InputForm formData) {

		if (!init()) {
			return null;
		}

		SSOResponse ssoResponse = new SSOResponse();
		String urlPost = serviceUrl + "/update-users";
		Client client = Client.create();

		MultivaluedMap formDataMap = new MultivaluedMapImpl();
		formDataMap.add("clientIp", clientIp);
		
		WebResource webResource = client.resource(urlPost);
		ClientResponse res = webResource.queryParams(formDataMap).type(MediaType.APPLICATION_JSON_TYPE).header(headerActorName, actorUserName).header(headerActorPassword, actorPassword)
				.post(ClientResponse.class, gson.toJson(formData));

		String json = "";
		if (res != null) {
			json = res.getEntity(String.class);
		}
		log.info("Call service POST " + urlPost + " fromData: " + formData + " return: " + json);

		JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
 
		if (jsonObject.has("code") && !jsonObject.get("code").isJsonNull()) {
			ssoResponse.setCode(jsonObject.get("code").getAsString());
		}

		if (jsonObject.has("type") && !jsonObject.get("type").isJsonNull()) {
			ssoResponse.setType(jsonObject.get("type").getAsString());
		}

		if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
			ssoResponse.setMessage(jsonObject.get("message").getAsString());
		}

		// Copied whenever the key exists, including an explicit JSON null, which becomes JsonNull.
		if (jsonObject.has("data")) {
			ssoResponse.setData(jsonObject.get("data"));
		}

		return ssoResponse;

	}

	/**
	 * Static, so the credentials apply to every instance and thread until replaced.
	 */
	public static void setActor(String userName, String password) {
		actorUserName = userName;
		actorPassword = password;
	}

	/**
	 * A null or whitespace-only value counts as missing; for example "  " fails the check after
	 * trim.
	 */
	private static boolean init() {
		serviceUrl = Connector.serviceUsers;
		if (serviceUrl == null || "".equals(serviceUrl.trim())) {
			log.error("missing config value with key 'sso.serviceUsers' in cas.properties");
			return false;
		}

		return true;
	}
}
