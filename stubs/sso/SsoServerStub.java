/*
 * A stand-in for the SSO server, which can't be had here: its users service (create-users,
 * update-users) and its sign-in web service, over accounts kept in memory.
 */
package sso;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrolix.sso.service.VsaSsoService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import viettel.passport.client.UserToken;
import viettel.passport.service.form.InputForm;
import viettel.passport.service.form.SSOResponse;

@WebService(serviceName = "VsaSsoServiceService", portName = "VsaSsoServicePort", targetNamespace = "http://service.vsaadmin.jalrolix.com/", endpointInterface = "com.jalrolix.sso.service.VsaSsoService")
public class SsoServerStub implements VsaSsoService, HttpHandler {

	private static Gson gson = new GsonBuilder().serializeNulls().create();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final String actorUserName;
	private final String actorPassword;

	private SsoServerStub(String actorUserName, String actorPassword) {
		this.actorUserName = actorUserName;
		this.actorPassword = actorPassword;
	}

	/**
	 * Starts the server on localhost; port 0 takes a free one.
	 */
	public static HttpServer start(int port, String actorUserName, String actorPassword) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		SsoServerStub stub = new SsoServerStub(actorUserName, actorPassword);
		server.createContext("/sso", stub);
		Endpoint.create(stub).publish(server.createContext("/vsaadminv3/VsaSsoService"));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputForm form = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), "UTF-8"), InputForm.class);
		String userName = form == null ? null : form.getUserName();
		Account account = accounts.get(userName);
		String path = exchange.getRequestURI().getPath();
		SSOResponse response;
		if (!actorUserName.equals(exchange.getRequestHeaders().getFirst("userName")) || !actorPassword.equals(exchange.getRequestHeaders().getFirst("password"))) {
			response = answer("UNAUTHORIZED", "wrong actor", null);
		} else if (path.equals("/sso/create-users")) {
			if (userName == null || userName.isEmpty()) {
				response = answer("INVALID", "userName is missing", null);
			} else if (account != null) {
				response = answer("EXISTED", "userName is taken", null);
			} else {
				account = new Account();
				account.userId = accounts.size() + 1;
				account.userName = userName;
				account.fullName = form.getFullName();
				account.password = form.getPassword();
				accounts.put(userName, account);
				response = answer("OK", null, account);
			}
		} else if (path.equals("/sso/update-users")) {
			if (account == null) {
				response = answer("NOT_FOUND", "no such user", null);
			} else {
				if (form.getFullName() != null) {
					account.fullName = form.getFullName();
				}
				if (form.getPassword() != null) {
					account.password = form.getPassword();
				}
				response = answer("OK", null, account);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = gson.toJson(response).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@Override
	public UserToken login(String userName, String password) {
		Account account = accounts.get(userName);
		if (account == null || account.password == null || !account.password.equals(password)) {
			return null;
		}
		UserToken token = new UserToken();
		token.setUserID(account.userId);
		return token;
	}

	private static SSOResponse answer(String code, String message, Account account) {
		SSOResponse response = new SSOResponse();
		response.setCode(code);
		response.setType("OK".equals(code) ? "SUCCESS" : "ERROR");
		response.setMessage(message);
		if (account != null) {
			response.setData(gson.toJsonTree(account));
		}
		return response;
	}

	private static class Account {
		long userId;
		String userName;
		String fullName;
		transient String password;
	}
}
