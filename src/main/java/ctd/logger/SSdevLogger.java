/*
 * Describes one log record: the appender that produced it, its timestamp, logger name, rendered
 * text, level name and a type string used to look up the matching logger type.
 */
package ctd.logger;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable because the log4j appender encodes records to bytes for the local store and decodes
 * them back to this type before resending.
 */
public interface SSdevLogger extends Serializable {

	public String getAppenderName();

	public void setAppenderName(String appenderName);

	public Timestamp getLoggerDate();

	public void setLoggerDate(Timestamp loggerDate);

	public String getLoggerName();

	public void setLoggerName(String loggerName);

	public String getLoggerContent();

	public void setLoggerContent(String loggerContent);

	public String getLoggerLevel();

	public void setLoggerLevel(String loggerLevel);

	public String getLoggerType();

	public void setLoggerType(String loggerType);

}
