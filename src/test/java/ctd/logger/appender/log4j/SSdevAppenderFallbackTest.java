package ctd.logger.appender.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ctd.logger.LocalRocketMQ;
import ctd.logger.store.KVStore;
import ctd.logger.store.KVStoreFactory;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSdevAppenderFallbackTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storesRecordsWhileNoNameServerAnswersThenReplaysThem() throws Exception {
		int port = LocalRocketMQ.freePort();
		String storeName = folder.getRoot() + "/queue";
		Properties props = new Properties();
		props.setProperty("log4j.rootLogger", "INFO, ssdev");
		props.setProperty("log4j.appender.ssdev", SSdevAppender.class.getName());
		props.setProperty("log4j.appender.ssdev.StoreName", storeName);
		props.setProperty("log4j.appender.ssdev.NameSrvAddr", "127.0.0.1:" + port);
		PropertyConfigurator.configure(props);
		Logger.getLogger("ctd.test.Service").info("one");
		Logger.getLogger("ctd.test.Service").info("two");
		KVStore store = KVStoreFactory.get(storeName);
		assertEquals(2, store.gets().size());

		new LocalRocketMQ(port);
		// the replay retries every 6 s and more
		for (int i = 0; i < 600 && !store.gets().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(store.gets().isEmpty());
	}
}
