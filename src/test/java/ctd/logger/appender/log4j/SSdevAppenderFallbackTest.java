/*
 * Exercises the log4j appender while no name server listens: records go to the local store. Once a
 * server starts on that port they are replayed and removed. The second test checks that
 * configuring log4j again ends the earlier replay thread.
 */
package ctd.logger.appender.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ctd.logger.LocalRocketMQ;
import ctd.logger.store.KVStore;
import ctd.logger.store.KVStoreFactory;

import java.util.Set;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSdevAppenderFallbackTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storesRecordsWhileNoNameServerAnswersThenReplaysThem() throws Exception {
		// A free port with nothing on it yet, so sending fails and the records stay in the store.
		int port = LocalRocketMQ.freePort();
		String storeName = folder.getRoot() + "/queue";
		LocalRocketMQ.configureLog4j("127.0.0.1:" + port, storeName);
		Logger.getLogger("ctd.test.Service").info("one");
		Logger.getLogger("ctd.test.Service").info("two");
		KVStore store = KVStoreFactory.get(storeName);
		// Each of the two info events is one store entry.
		assertEquals(2, store.gets().size());

		// Starting the name server on the very port the appender was given lets the replay reach
		// it.
		new LocalRocketMQ(port);
		// the replay retries every 6 s and more
		for (int i = 0; i < 600 && !store.gets().isEmpty(); i++) {
			Thread.sleep(100);
		}
		// Up to 600 polls of 100 ms give the replay about 60 s to empty the store.
		assertTrue(store.gets().isEmpty());
	}

	@Test
	public void reconfiguringStopsTheOldReplayThread() throws Exception {
		String nameSrvAddr = "127.0.0.1:" + LocalRocketMQ.freePort();
		String storeName = folder.getRoot() + "/same";
		LocalRocketMQ.configureLog4j(nameSrvAddr, storeName);
		// Snapshot taken before the second configure; any replay thread in it belongs to the
		// replaced appender and must end within 10 s.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		LocalRocketMQ.configureLog4j(nameSrvAddr, storeName);
		for (Thread thread : before) {
			if (thread.getName().equals("loggerLocalStore-process")) {
				thread.join(10000);
				assertFalse(thread.isAlive());
			}
		}
	}
}
