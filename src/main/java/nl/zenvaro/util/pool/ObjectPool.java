/*
 * Hands out JDBC connections, reusing returned ones before opening new ones. Idle objects come
 * back out in the order they were returned, because returnObject appends and borrowObject takes
 * from the front.
 */
package nl.zenvaro.util.pool;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Properties;

public class ObjectPool {

	private LinkedList<Object> iIdle = new LinkedList<>();
	private String iUrl;
	private Properties iProperties;

	public ObjectPool(String url, Properties properties) {
		iUrl = url;
		iProperties = properties;
	}

	public synchronized Object borrowObject() {
		if (!iIdle.isEmpty())
			return iIdle.removeFirst();
		try {
			// The whole Properties set goes to the driver, and a failed connect is rethrown as an
			// unchecked exception.
			return DriverManager.getConnection(iUrl, iProperties);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Any object is accepted and is later handed out again unchanged.
	 */
	public synchronized void returnObject(Object object) {
		iIdle.add(object);
	}
}
