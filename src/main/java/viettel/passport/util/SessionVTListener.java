/*
 * Enforces one HTTP session per user ID by watching the "vsaUserToken" session attribute. When a
 * token is added for a user already mapped to a different session, the old session is invalidated
 * and the new one takes its place. When a session carrying a token is destroyed, that user's entry
 * is removed. The map is static, but synchronized(this) only serializes calls made on the same
 * listener instance.
 */
package viettel.passport.util;

import java.util.HashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

import viettel.passport.client.UserToken;

public class SessionVTListener implements HttpSessionListener, HttpSessionAttributeListener {

	/**
	 * Maps UserToken.getUserID() to the HttpSession last recorded for that user.
	 */
	private static final HashMap userSessions = new HashMap();
	private static Logger log = Logger.getLogger(SessionVTListener.class);

	@Override
	public void sessionCreated(HttpSessionEvent se) {
		log.info("Session belongs to VSA has been created: " + se.getSession().getId());

	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		synchronized (this) {

			if (se.getSession().getAttribute("vsaUserToken") != null) {
				try {
					UserToken userToken = (UserToken) (se.getSession().getAttribute("vsaUserToken"));

					if (userSessions.containsKey(userToken.getUserID())) {
						userSessions.remove(userToken.getUserID());
					}
				} catch (Exception e) {
					log.error("sessionDestroyed ERROR:", e);
				}
			}

		}
	}

	@Override
	public void attributeAdded(HttpSessionBindingEvent sbe) {
		synchronized (this) {
			if (sbe.getName().equals("vsaUserToken")) {
				// Assumes the attribute is a UserToken; any other type throws ClassCastException,
				// which is not caught here.
				UserToken vsaUserToken = (UserToken) sbe.getSession().getAttribute("vsaUserToken");

				if (!userSessions.containsKey(vsaUserToken.getUserID())) {
					userSessions.put(vsaUserToken.getUserID(), sbe.getSession());
				} else {
					// the same user logged in from another session: invalidate the old one
					HttpSession session = (HttpSession) userSessions.get(vsaUserToken.getUserID());
					// If the recorded session is the current one, nothing changes.
					if (session != null && !(session.getId().equals(sbe.getSession().getId()))) {
						try {
							// Invalidation can fire sessionDestroyed for the old session, which
							// removes this user's entry, so the put that follows restores the
							// mapping to the new session.
							session.invalidate();
						} catch (Throwable t) {

							log.error("attributeAdded ERROR:", t);
						}

						userSessions.put(vsaUserToken.getUserID(), sbe.getSession());
					}
				}
			}
		}

	}

	@Override
	public void attributeRemoved(HttpSessionBindingEvent sbe) {
	}

	@Override
	public void attributeReplaced(HttpSessionBindingEvent sbe) {
	}

}
