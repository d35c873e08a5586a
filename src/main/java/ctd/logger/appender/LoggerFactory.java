package ctd.logger.appender;

import ctd.logger.SSdevLogger;
import ctd.logger.implement.DicDDSSdevLogger;
import ctd.logger.implement.DicUpSSdevLogger;
import ctd.logger.implement.SingleSSdevLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the logger class for a logger name: the type whose range is the longest prefix of it.
 */
public class LoggerFactory {

	private static final Map<String, LoggerType> types = new LinkedHashMap<String, LoggerType>();

	static {
		for (Class<? extends SSdevLogger> clazz : new Class[] { SingleSSdevLogger.class,
				DicDDSSdevLogger.class, DicUpSSdevLogger.class }) {
			LoggerType type = new LoggerType(clazz);
			types.put(type.getName(), type);
		}
	}

	public static LoggerType getMacthedLoggerType(String name) {
		return types.get(name);
	}

	/**
	 * A new logger of the matching type with only loggerType set, or null where no range matches.
	 */
	public static SSdevLogger CreateLogger(String appenderName, String loggerName,
			String managerName) {
		LoggerType matched = null;
		int matchedLength = -1;
		for (LoggerType type : types.values()) {
			for (String range : type.getRange()) {
				if (loggerName.startsWith(range) && range.length() > matchedLength) {
					matched = type;
					matchedLength = range.length();
				}
			}
		}
		if (matched == null) {
			return null;
		}
		try {
			SSdevLogger logger = matched.getClazz().newInstance();
			logger.setLoggerType(matched.getName());
			return logger;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
