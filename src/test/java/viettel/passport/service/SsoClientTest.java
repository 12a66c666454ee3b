/*
 * Runs UserUtils and the generated web-service client against a single SsoServerStub, started once
 * for the class and stopped after all its tests. Accounts therefore live on from test to test, and
 * each test uses user names of its own. JUnit's method order is not fixed, so ids are read from
 * replies rather than hard-coded.
 */
package viettel.passport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalrolix.sso.service.VsaSsoService;
import com.jalrolix.sso.service.VsaSsoServiceService;
import com.sun.net.httpserver.HttpServer;

import sso.SsoServerStub;
import viettel.passport.client.UserToken;
import viettel.passport.service.form.InputForm;
import viettel.passport.service.form.SSOResponse;
import viettel.passport.util.Connector;

public class SsoClientTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SsoServerStub.start(0, "admin", "admin");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Runs before every test and restores the address and the actor, since some tests change them
	 * to a blank address or a wrong password.
	 */
	@Before
	public void setUp() {
		Connector.serviceUsers = "http://localhost:" + server.getAddress().getPort() + "/sso";
		UserUtils.setActor("admin", "admin");
	}

	private static InputForm form(String userName, String password, String fullName) {
		InputForm form = new InputForm();
		form.setUserName(userName);
		form.setPassword(password);
		form.setFullName(fullName);
		return form;
	}

	@Test
	public void createThenUpdate() {
		assertEquals("OK", new UserUtils().createUsers("127.0.0.1", form("anna", "secret", "Anna")).getCode());
		// A null password asks the stub to keep the stored one, so only fullName changes. The
		// reply's data carries the account as it is after the update.
		SSOResponse updated = new UserUtils().updateUsers("127.0.0.1", form("anna", null, "Anna Le"));
		assertEquals("OK", updated.getCode());
		assertEquals("Anna Le", updated.getData().getAsJsonObject().get("fullName").getAsString());
	}

	@Test
	public void unknownAccountAndWrongActorComeBackWithTheirCodes() {
		assertEquals("NOT_FOUND", new UserUtils().updateUsers("127.0.0.1", form("nobody", null, "Nobody")).getCode());
		// The stub checks the actor before the path, so a wrong password gives UNAUTHORIZED and
		// nothing is created. setUp resets the actor for the next test.
		UserUtils.setActor("admin", "wrong");
		assertEquals("UNAUTHORIZED", new UserUtils().createUsers("127.0.0.1", form("bob", "b", "Bob")).getCode());
	}

	@Test
	public void blankServiceUsersGivesNull() {
		// A blank address makes both calls return null instead of a reply, which callers must
		// check for.
		Connector.serviceUsers = " ";
		assertNull(new UserUtils().createUsers("127.0.0.1", form("carl", "c", "Carl")));
		assertNull(new UserUtils().updateUsers("127.0.0.1", form("carl", "c", "Carl")));
	}

	@Test
	public void signInThroughWebService() throws Exception {
		SSOResponse created = new UserUtils().createUsers("127.0.0.1", form("dana", "secret", "Dana"));
		URL wsdl = new URL("http://localhost:" + server.getAddress().getPort() + "/vsaadminv3/VsaSsoService?wsdl");
		VsaSsoService port = new VsaSsoServiceService(wsdl).getVsaSsoServicePort();
		UserToken token = port.login("dana", "secret");
		// dana's id depends on how many accounts earlier tests created, so it is taken from the
		// create reply and compared with the token's id. A wrong password gives a null token, not
		// an error.
		assertEquals(created.getData().getAsJsonObject().get("userId").getAsLong(), token.getUserID().longValue());
		assertNull(port.login("dana", "wrong"));
	}
}
