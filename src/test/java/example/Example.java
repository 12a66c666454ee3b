/*
 * Runs a Jetty server with one servlet on every path, which dispatches on the path info. Each
 * request first builds an InputForm from the userName, password and fullName query parameters,
 * whether or not the branch uses them. The /create and /update paths hand the caller's address and
 * the form to UserUtils and print the reply as JSON. The /login path asks the SSO web service and
 * keeps the token in the HTTP session. Any other path reports who the existing session belongs to.
 * The SSO server must be running before start is called, as main and ExampleTest arrange.
 */
package example;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.jalrolix.sso.service.VsaSsoService;
import com.jalrolix.sso.service.VsaSsoServiceService;

import sso.SsoServerStub;
import viettel.passport.client.UserToken;
import viettel.passport.service.UserUtils;
import viettel.passport.service.form.InputForm;
import viettel.passport.util.SessionVTListener;

/**
 * A web application that creates and updates accounts with UserUtils, signs users in through the
 * SSO web service and keeps one session per user with SessionVTListener.
 */
public class Example {

	public static Server start(int port, URL ssoWsdl) throws Exception {
		// One proxy is built per start and shared by every request the servlet handles.
		final VsaSsoService sso = new VsaSsoServiceService(ssoWsdl).getVsaSsoServicePort();
		// The SESSIONS option turns on HTTP sessions, which /login and the status path rely on.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// ExampleTest expects a second sign-in of the same user to end that user's earlier
		// session.
		context.addEventListener(new SessionVTListener());
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
				String path = request.getPathInfo();
				InputForm form = new InputForm();
				form.setUserName(request.getParameter("userName"));
				form.setPassword(request.getParameter("password"));
				form.setFullName(request.getParameter("fullName"));
				String answer;
				if ("/create".equals(path)) {
					answer = UserUtils.gson.toJson(new UserUtils().createUsers(request.getRemoteAddr(), form));
				} else if ("/update".equals(path)) {
					answer = UserUtils.gson.toJson(new UserUtils().updateUsers(request.getRemoteAddr(), form));
				} else if ("/login".equals(path)) {
					UserToken token = sso.login(form.getUserName(), form.getPassword());
					if (token != null) {
						// The token is stored only on success, under the name the status branch
						// reads back. A failed login leaves any token already in the session
						// alone.
						request.getSession().setAttribute("vsaUserToken", token);
					}
					// With anna created first in the stub, her id is 1, so the reply reads "signed
					// in as 1".
					answer = token == null ? "login failed" : "signed in as " + token.getUserID();
				} else {
					// Passing false means a status check never creates a session; without a
					// session cookie the reply is "not signed in".
					HttpSession session = request.getSession(false);
					UserToken token = session == null ? null : (UserToken) session.getAttribute("vsaUserToken");
					answer = token == null ? "not signed in" : "signed in as " + token.getUserID();
				}
				response.getWriter().println(answer);
			}
		}), "/*");
		Server server = new Server(new InetSocketAddress("localhost", port));
		server.setHandler(context);
		// start returns once the server is listening, without blocking; main blocks with join.
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		// The stub's actor and the one given to UserUtils must match, or every create and update
		// comes back UNAUTHORIZED. Unlike the tests, main does not set Connector.serviceUsers.
		SsoServerStub.start(9004, "admin", "admin");
		UserUtils.setActor("admin", "admin");
		start(8080, new URL("http://localhost:9004/vsaadminv3/VsaSsoService?wsdl")).join();
	}
}
