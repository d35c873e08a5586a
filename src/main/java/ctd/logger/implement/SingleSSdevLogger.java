/*
 * Base log record that implements SSdevLogger as a plain bean. It holds an appender name, logger
 * name, timestamp, content string, level and type, each read and written through a getter and
 * setter. The class carries the SINGLE category tag with INFO level and range ctd. The dictionary
 * records extend it and override setLoggerContent to parse the content into their own fields.
 * toString joins appender, name, content and date into one line.
 */
package ctd.logger.implement;

import ctd.logger.LoggerCatagory;
import ctd.logger.SSdevLogger;
import ctd.logger.process.SSdevLog;

import java.sql.Timestamp;

/**
 * 
 * @description 默认的分类日志器记录单元
 * 
 */
@SSdevLog(value = LoggerCatagory.SINGLE, mereLevel = "INFO", range = "ctd")
public class SingleSSdevLogger implements SSdevLogger {
    private static final long serialVersionUID = -5990899006392717920L;

    private String appenderName;

    private String loggerName;

    private Timestamp loggerDate;

    private String loggerContent;

    private String loggerLevel;

    private String loggerType;

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public Timestamp getLoggerDate() {
        return loggerDate;
    }

    public void setLoggerDate(Timestamp loggerDate) {
        this.loggerDate = loggerDate;
    }

    public String getLoggerContent() {
        return loggerContent;
    }

    /**
     * Subclasses that override this to parse the content leave the content field unset, so
     * getLoggerContent can return null on them.
     */
    public void setLoggerContent(String loggerContent) {
        this.loggerContent = loggerContent;
    }

    public String getAppenderName() {
        return appenderName;
    }

    public void setAppenderName(String appenderName) {
        this.appenderName = appenderName;
    }

    public String getLoggerLevel() {
        return loggerLevel;
    }

    public void setLoggerLevel(String loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    @Override
    public String getLoggerType() {
        return loggerType;
    }

    @Override
    public void setLoggerType(String loggerType) {
        this.loggerType = loggerType;
    }

    @Override
    public String toString() {
        // Appender db, name dic and content x give [db]dic:x- followed by the timestamp; a null
        // field prints as null.
        StringBuilder s = new StringBuilder("[");
        s.append(appenderName).append("]").append(loggerName).append(":")
                .append(loggerContent).append("-").append(loggerDate);
        return s.toString();
    }

}
