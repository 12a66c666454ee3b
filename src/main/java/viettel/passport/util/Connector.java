/*
 * Loads sso.serviceUsers from cas.properties once, when the class is first used, into a public
 * static field that the tests overwrite directly.
 */
package viettel.passport.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The SSO settings, read once from cas.properties on the class path.
 */
public class Connector {

	public static String serviceUsers; // sso.serviceUsers
	private static Logger log = Logger.getLogger(Connector.class);

	static {
		try {
			// When the file is not on the class path, in is null and load throws; the catch only
			// logs, so serviceUsers stays null.
			InputStream in = Connector.class.getClassLoader().getResourceAsStream("cas.properties");
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			// A file without this key also leaves null.
			serviceUsers = properties.getProperty("sso.serviceUsers");
		} catch (Exception ex) {
			log.error("cannot read cas.properties:", ex);
		}
	}
}
