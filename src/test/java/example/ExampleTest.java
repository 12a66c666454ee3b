/*
 * Drives Example over real HTTP against an SsoServerStub, each on a free port. Named cookie jars
 * stand in for separate browsers, so one test can hold several sessions at once. The test checks
 * that a user who signs in again loses the earlier session, while other users keep theirs.
 */
package example;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import sso.SsoServerStub;
import viettel.passport.service.UserUtils;
import viettel.passport.util.Connector;

public class ExampleTest {

	/**
	 * Maps a jar name to the cookie last set for it; "none" is used for calls whose session does
	 * not matter.
	 */
	private final Map<String, String> cookies = new HashMap<String, String>();
	private String base;

	private String get(String jar, String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookies.containsKey(jar)) {
			connection.setRequestProperty("Cookie", cookies.get(jar));
		}
		// The \A delimiter makes the scanner return the whole body as one token, and trim drops
		// the newline from println.
		String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next().trim();
		String cookie = connection.getHeaderField("Set-Cookie");
		if (cookie != null) {
			// Only the name=value part before the first ';' is kept, dropping attributes such as
			// Path, so it can be sent back as a Cookie header.
			cookies.put(jar, cookie.split(";")[0]);
		}
		return body;
	}

	@Test
	public void signingInAgainEndsTheUsersEarlierSession() throws Exception {
		HttpServer sso = SsoServerStub.start(0, "admin", "admin");
		// Points the users service at the stub's /sso context on its actual port, replacing
		// whatever cas.properties gave.
		Connector.serviceUsers = "http://localhost:" + sso.getAddress().getPort() + "/sso";
		UserUtils.setActor("admin", "admin");
		Server server = Example.start(0, new URL("http://localhost:" + sso.getAddress().getPort() + "/vsaadminv3/VsaSsoService?wsdl"));
		base = "http://localhost:" + server.getURI().getPort();
		try {
			get("none", "/create?userName=anna&password=a&fullName=Anna");
			get("none", "/create?userName=bob&password=b&fullName=Bob");
			// Ids come from the stub's creation order, so anna is 1 and bob is 2.
			assertEquals("signed in as 1", get("first", "/login?userName=anna&password=a"));
			assertEquals("signed in as 1", get("second", "/login?userName=anna&password=a"));
			assertEquals("signed in as 2", get("third", "/login?userName=bob&password=b"));
			// "first" loses its session because anna signed in again in "second". "third" keeps
			// its session because it belongs to another user.
			assertEquals("not signed in", get("first", "/"));
			assertEquals("signed in as 1", get("second", "/"));
			assertEquals("signed in as 2", get("third", "/"));
		} finally {
			server.stop();
			sso.stop(0);
		}
	}
}
