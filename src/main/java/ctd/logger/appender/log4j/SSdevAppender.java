/*
 * Log4j 1.x appender that turns each event into an SSdevLogger record and sends it through a
 * RocketMQ-type sender. When a send fails, the record is encoded and kept in a local key-value
 * store, keyed by an encoded random UUID. A daemon thread replays stored records back to the
 * sender. setNameSrvAddr must run before any event arrives, because it creates the sender, the
 * store and the thread. The volatile connection_error flag is shared between append and the
 * thread, and decides whether records go to the sender or straight to the store.
 */
package ctd.logger.appender.log4j;

import ctd.logger.SSdevLogger;
import ctd.logger.appender.LoggerFactory;
import ctd.logger.appender.LoggerType;
import ctd.logger.exception.LoggerException;
import ctd.logger.sender.LoggerSender;
import ctd.logger.sender.LoggerSenderFactory;
import ctd.logger.store.KVStore;
import ctd.logger.store.KVStoreFactory;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class SSdevAppender extends AppenderSkeleton implements Runnable {

	private LoggerSender loggerSender;
	/**
	 * Milliseconds between replay passes; in retry mode the wait is interval times the retry
	 * count.
	 */
	private long interval = 6000;
	private String storeName = "localQueue";
	private volatile boolean connection_error = false;
	private KVStore store;
	private volatile Thread t;
	private static String TYPENAME = LoggerSenderFactory.RocketMQ;

	public SSdevAppender() {
	}

	/**
	 * @param storeName
	 *            the storeName to set
	 */
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Sole initialization point, so storeName must already be set when this runs. Calling it again
	 * starts a new thread, and the previous one exits because t no longer refers to it.
	 */
	public void setNameSrvAddr(String nameSrvAddr) throws LoggerException {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("nameSrvAddr", nameSrvAddr);
		loggerSender = LoggerSenderFactory.getSender(TYPENAME);
		loggerSender.setInitProperties(props);
		loggerSender.initialize();
		store = KVStoreFactory.get(storeName);
		store.start();
		t = new Thread(this, "loggerLocalStore-process");
		// Daemon, so the replay loop never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void close() {
		if (loggerSender != null) {
			loggerSender.shutdown();
		}
		if (store != null) {
			store.close();
		}
		// the replay loop ends when it next wakes
		t = null;
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}

	@Override
	protected void append(LoggingEvent event) {

		SSdevLogger logger = LoggerFactory.CreateLogger(getName(),
				event.getLoggerName(),null);
		if (logger == null) {
			return;
		}
		LoggerType loggerType = LoggerFactory.getMacthedLoggerType(logger
				.getLoggerType());
		String level = event.getLevel().toString();
		// A non-empty mereLevel passes only events of exactly that level, compared
		// case-insensitively. For example, with "ERROR", a WARN event is dropped.
		String mereLevel = loggerType.getMereLevel();
		if (mereLevel != null && mereLevel.length() != 0
				&& !level.equalsIgnoreCase(mereLevel)) {
			return;
		}
		logger.setAppenderName(getName());
		logger.setLoggerName(event.getLoggerName());
		logger.setLoggerDate(new Timestamp(event.getTimeStamp()));
		logger.setLoggerContent(event.getRenderedMessage());
		logger.setLoggerLevel(level);
		// While the flag is set, records bypass the sender entirely so they queue behind earlier
		// stored ones instead of failing again.
		if (connection_error) {
			try {
				store.put(loggerSender.encode(UUID.randomUUID()),
						loggerSender.encode(logger));
			} catch (LoggerException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			loggerSender.send(logger);
		} catch (LoggerException e) {
			// The first failed send switches the appender into store mode; this record is stored
			// rather than lost.
			connection_error = true;
			System.err.println("connect mq failed.");
			e.printStackTrace();
			try {
				store.put(loggerSender.encode(UUID.randomUUID()),
						loggerSender.encode(logger));
			} catch (LoggerException e1) {
				e1.printStackTrace();
			}
		}

	}
	/**
	 * Opens the default "localQueue" store, prints how many records are waiting in it and closes
	 * it.
	 */
	public static void main(String[] args){
		KVStore store = KVStoreFactory.get("localQueue");
		store.start();
		System.out.println(store.gets().size());
		store.close();
	}
	

	@Override
	public void run() {
		int maxTry = 10;
		int trys = 1;
		// Loops only while this thread is the current t, so close or a later setNameSrvAddr ends
		// it.
		while (t == Thread.currentThread()) {
			// 如果出现了异常
			if (connection_error) {
				System.err.println("retry to connect the mq.");
				// Retry mode probes with only the first stored entry; one success clears the flag
				// so the next pass drains the rest. With an empty store the flag stays set and
				// only the sleep runs.
				Map.Entry<byte[], byte[]> entry = store.seekFirst();
				if (entry != null) {
					try {
						SSdevLogger logger = (SSdevLogger) loggerSender
								.decode(entry.getValue());
						loggerSender.send(logger);
						connection_error = false;
						store.remove(entry.getKey());
						// 如果发送成功，trys设置为1
						trys = 1;
					} catch (LoggerException e) {
						e.printStackTrace();
					}
				}
				try {
					// 时钟
					Thread.sleep(interval * trys);
					// 如果出现异常连续性10，则尝试频率降低
					if (trys < maxTry) {
						trys++;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// Normal mode drains every stored record. Each record is removed right after its
				// own successful send, so a failure partway leaves only unsent ones and switches
				// to retry mode.
				Map<byte[], byte[]> st = store.getsByByte();
				for (Iterator<byte[]> it = st.keySet().iterator(); it.hasNext();) {
					byte[] k = it.next();
					byte[] v = st.get(k);
					try {
						SSdevLogger logger = (SSdevLogger) loggerSender
								.decode(v);
						loggerSender.send(logger);
						store.remove(k);
					} catch (LoggerException e) {
						connection_error = true;
						e.printStackTrace();
						break;
					}
				}

				// 休眠
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
