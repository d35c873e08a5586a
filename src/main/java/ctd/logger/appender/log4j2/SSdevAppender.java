/*
 * Log4j2 plugin appender named "SSdev" that builds an SSdevLogger record for each event and sends
 * it through a RocketMQ-type sender created in the constructor. createAppender is the
 * configuration entry point. It obtains a shared SSdevManager keyed by the sender type name, and
 * that manager's name is passed to LoggerFactory when records are created. Unlike the log4j 1.x
 * appender, there is no local store here: after the first failed send, every later event is
 * dropped.
 */
package ctd.logger.appender.log4j2;

import ctd.logger.SSdevLogger;
import ctd.logger.appender.LoggerFactory;
import ctd.logger.appender.LoggerType;
import ctd.logger.exception.LoggerException;
import ctd.logger.sender.LoggerSender;
import ctd.logger.sender.LoggerSenderFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.ManagerFactory;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;

@Plugin(name = "SSdev", category = "Core", elementType = "appender", printObject = true)
public class SSdevAppender<M extends SSdevManager> extends AbstractAppender {

	/**
	 * Single factory shared by all instances; it builds a manager from the layout carried in
	 * FactoryData.
	 */
	private static SSdevManagerFactory factory = new SSdevManagerFactory();

	private volatile M manager;
	private LoggerSender loggerSender;
	private static String TYPENAME = LoggerSenderFactory.RocketMQ;

	/**
	 * Set on the first send failure and never cleared by this class, which disables append for the
	 * rest of the appender's life.
	 */
	private volatile Exception error;

	private static class SSdevManagerFactory implements
			ManagerFactory<SSdevManager, FactoryData> {

		@Override
		public SSdevManager createManager(String name, FactoryData data) {
			return new SSdevManager(name, data.layout);
		}

	}

	private static class FactoryData {
		private final Layout<? extends Serializable> layout;

		public FactoryData(Layout<? extends Serializable> layout) {
			this.layout = layout;
		}
	}

	/**
	 * A LoggerException from sender initialization propagates out of createAppender, so no
	 * appender is built.
	 */
	protected SSdevAppender(String name, String nameSrvAddr,
			Layout<? extends Serializable> layout, final Filter filter,
			M manager, final boolean ignoreExceptions) throws LoggerException {
		super(name, filter, layout, ignoreExceptions);
		this.manager = manager;
		loggerSender = LoggerSenderFactory.getSender(TYPENAME);
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("nameSrvAddr", nameSrvAddr);
		loggerSender.setInitProperties(props);
		loggerSender.initialize();
	}

	@Override
	public void append(LogEvent event) {

		
		
		if (error != null) {
			return;
		}
		SSdevLogger logger = LoggerFactory.CreateLogger(getName(),
				event.getLoggerName(), manager.getName());
		if (logger == null) {
			return;
		}
		LoggerType loggerType = LoggerFactory.getMacthedLoggerType(logger
				.getLoggerType());
		// Level.name() gives names such as "ERROR", which are checked against mereLevel
		// case-insensitively.
		String level = event.getLevel().name();
		String mereLevel = loggerType.getMereLevel();
		if (mereLevel != null && mereLevel.length() != 0
				&& !level.equalsIgnoreCase(mereLevel)) {
			return;
		}
		logger.setAppenderName(getName());
		logger.setLoggerName(event.getLoggerName());
		logger.setLoggerDate(new Timestamp(event.getMillis()));
		logger.setLoggerContent(event.getMessage().getFormattedMessage());
		logger.setLoggerLevel(level);
		try {
			loggerSender.send(logger);
		} catch (LoggerException e) {
			error = e;
			System.err
					.println("loggerSender is not going right, ssdevlog will ignored from now on.");
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no name is given. A missing layout becomes a default PatternLayout, and
	 * ignoreExceptions is true only for the text "true", ignoring case.
	 */
	@PluginFactory
	public static SSdevAppender createAppender(
			@PluginAttribute("name") String name,
			@PluginAttribute("nameSrvAddr") String nameSrvAddr,
			@PluginAttribute("ignoreExceptions") String ignore,
			@PluginElement("Layout") Layout layout,
			@PluginElement("Filters") Filter filter) throws LoggerException {

		if (name == null) {
			LOGGER.error("No name provided for ConsoleAppender");
			return null;
		}
		if (layout == null) {
			layout = PatternLayout.createLayout(null, null, null, null, null, null);
		}
		boolean ignoreExceptions = Boolean.parseBoolean(ignore);
		// Every appender of this type asks for the manager under the same name, so all of them
		// share one manager.
		return new SSdevAppender<>(name, nameSrvAddr, layout, filter,
				getManager(TYPENAME, layout), ignoreExceptions);
	}

	private static SSdevManager getManager(final String typeName,
			Layout<? extends Serializable> layout) {
		return SSdevManager.getManager(typeName, new FactoryData(layout),
				factory);
	}

	/**
	 * The sender is shut down only after the base appender has stopped.
	 */
	@Override
	public void stop() {
		super.stop();
		loggerSender.shutdown();
	}
}
