/*
 * Reads the @SSdevLog annotation of a logger class once, when constructed, and keeps its name,
 * mereLevel and ranges with the class. LoggerFactory matches logger names against these ranges and
 * instantiates the kept class.
 */
package ctd.logger.appender;

import ctd.logger.SSdevLogger;
import ctd.logger.process.SSdevLog;

/**
 * A logger type that @SSdevLog declares on a logger class.
 */
public class LoggerType {

	private final String name;
	private final String mereLevel;
	private final String[] range;
	private final Class<? extends SSdevLogger> clazz;

	LoggerType(Class<? extends SSdevLogger> clazz) {
		// The class must carry @SSdevLog; without it log is null and construction throws
		// NullPointerException.
		SSdevLog log = clazz.getAnnotation(SSdevLog.class);
		this.name = log.value().name();
		this.mereLevel = log.mereLevel();
		this.range = log.range();
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public String getMereLevel() {
		return mereLevel;
	}

	public String[] getRange() {
		return range;
	}

	public Class<? extends SSdevLogger> getClazz() {
		return clazz;
	}
}
