/*
 * Runs the same check through the log4j2 plugin. With ssdev-log4j2.xml as configuration, one INFO
 * event of ctd.test.Service arrives as a single SINGLE record, and the WARN event does not.
 */
package ctd.logger.appender.log4j2;

import static org.junit.Assert.assertEquals;

import ctd.logger.LocalRocketMQ;
import ctd.logger.SSdevLogger;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.junit.Test;

public class SSdevAppenderTest {

	@Test
	public void pluginSendsInfoEventsOfRanges() throws Exception {
		LocalRocketMQ mq = new LocalRocketMQ(LocalRocketMQ.freePort());
		List<SSdevLogger> received = mq.collect("log4j2-test");

		System.setProperty("ssdev.nameSrvAddr", mq.getNameSrvAddr());
		// Set before the first LogManager call in this test, since log4j2 reads its configuration
		// when its context starts.
		System.setProperty("log4j.configurationFile", "ssdev-log4j2.xml");
		LogManager.getLogger("ctd.test.Service").info("hello");
		LogManager.getLogger("ctd.test.Service").warn("not sent");

		for (int i = 0; i < 300 && received.isEmpty(); i++) {
			Thread.sleep(100);
		}
		// The extra second lets a wrongly sent WARN record show up before counting.
		Thread.sleep(1000);
		assertEquals(1, received.size());
		SSdevLogger logger = received.get(0);
		assertEquals("ssdev", logger.getAppenderName());
		assertEquals("ctd.test.Service", logger.getLoggerName());
		assertEquals("hello", logger.getLoggerContent());
		assertEquals("INFO", logger.getLoggerLevel());
		assertEquals("SINGLE", logger.getLoggerType());
	}
}
