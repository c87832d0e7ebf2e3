/*
 * Keeps one ObjectPool per name as a servlet context attribute. The pool is built on first use
 * from the property name plus ".url". Synchronizing stops two calls of this method from both
 * creating a pool for the same name.
 */
package nl.zenvaro.util.pool;

import javax.servlet.ServletContext;

import nl.zenvaro.util.ConfigurationProperties;

public class JdbcConnectionPoolFactoryServletUtils {

	public static synchronized ObjectPool getConnectionPool(ServletContext context, String name, ConfigurationProperties properties) {
		ObjectPool lPool = (ObjectPool) context.getAttribute(name);
		if (lPool == null) {
			lPool = new ObjectPool(properties.getProperty(name + ".url"), properties);
			context.setAttribute(name, lPool);
		}
		return lPool;
	}
}
