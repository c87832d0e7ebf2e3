/*
 * Loads the classpath resource configuration.properties once, on the first call to get, and shares
 * that one instance after that. get2 looks up keys prefixed with the class name of an object.
 */
package nl.zenvaro.util;

import java.io.IOException;
import java.util.Properties;

public class ConfigurationProperties extends Properties {

	private static ConfigurationProperties iInstance;

	public static synchronized ConfigurationProperties get() throws IOException {
		if (iInstance == null) {
			iInstance = new ConfigurationProperties();
			iInstance.load(ConfigurationProperties.class.getResourceAsStream("/configuration.properties"));
		}
		return iInstance;
	}

	/**
	 * For an object of class a.B and the key url, this reads the property a.B.url.
	 */
	public String get2(Object object, String key) {
		return getProperty(object.getClass().getName() + "." + key);
	}
}
