/*
 * Runs a local broker with a collecting consumer, configures log4j with the ssdev appender, and
 * checks which events reach the topic. Only INFO events of loggers inside a range are sent. A
 * DICDD record also gets its fields filled from a JSON message.
 */
package ctd.logger.appender.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ctd.logger.LocalRocketMQ;
import ctd.logger.SSdevLogger;
import ctd.logger.implement.DicDDSSdevLogger;

import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSdevAppenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sendsInfoEventsOfRangesToTheTopic() throws Exception {
		LocalRocketMQ mq = new LocalRocketMQ(LocalRocketMQ.freePort());
		// The consumer group is set up before logging and reads from the topic's first message, so
		// no record is missed.
		List<SSdevLogger> received = mq.collect("log4j-test");

		LocalRocketMQ.configureLog4j(mq.getNameSrvAddr(), folder.getRoot() + "/queue");
		Logger.getLogger("ctd.test.Service").info("hello");
		// WARN is not sent and org.other.Service lies outside every range, which leaves two
		// expected records.
		Logger.getLogger("ctd.test.Service").warn("not sent");
		Logger.getLogger("org.other.Service").info("not sent");
		// The DICDD record fills dicId and opUser from this JSON content.
		Logger.getLogger("ctd.protocol.maintain.service.DicDownloadService")
				.info("{\"dicId\":\"d1\",\"dicName\":\"sex\",\"opUser\":\"u1\"}");

		// Waits up to 30 s for two records, then one more second so an unexpected third would be
		// counted.
		for (int i = 0; i < 300 && received.size() < 2; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(1000);
		assertEquals(2, received.size());
		// Arrival order is not fixed, so each record is checked by its class.
		for (SSdevLogger logger : received) {
			assertEquals("ssdev", logger.getAppenderName());
			assertEquals("INFO", logger.getLoggerLevel());
			if (logger instanceof DicDDSSdevLogger) {
				assertEquals("DICDD", logger.getLoggerType());
				assertEquals("d1", ((DicDDSSdevLogger) logger).getDicId());
				assertEquals("u1", ((DicDDSSdevLogger) logger).getOpUser());
			} else {
				assertEquals("SINGLE", logger.getLoggerType());
				assertEquals("ctd.test.Service", logger.getLoggerName());
				assertEquals("hello", logger.getLoggerContent());
			}
		}
		assertTrue(received.get(0).getLoggerDate() != null);
	}
}
