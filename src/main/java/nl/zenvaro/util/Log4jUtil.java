/*
 * Names a log4j logger after the class that calls createLogger, taken from stack frame 1, because
 * frame 0 is this method.
 */
package nl.zenvaro.util;

import org.apache.log4j.Logger;

public class Log4jUtil {

	public static Logger createLogger() {
		return Logger.getLogger(new Throwable().getStackTrace()[1].getClassName());
	}
}
