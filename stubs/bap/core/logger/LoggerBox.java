// Stand-in for the platform's bap.core.logger.LoggerBox: named loggers over SLF4J.
package bap.core.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerBox {

	public static final LoggerBox EXCEPTION_LOGGER = new LoggerBox("ExceptionLogger");

	private final Logger logger;

	private LoggerBox(String name) {
		logger = LoggerFactory.getLogger(name);
	}

	public void record(String message, Throwable exception) {
		logger.error(message, exception);
	}
}
