/*
 * Checks LoggerFactory's choice of class by longest matching range, the type name it sets, a
 * mereLevel read by type name, and null for a name outside every range.
 */
package ctd.logger.appender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ctd.logger.SSdevLogger;
import ctd.logger.implement.DicDDSSdevLogger;
import ctd.logger.implement.SingleSSdevLogger;

import org.junit.Test;

public class LoggerFactoryTest {

	@Test
	public void longestMatchingRangeWins() {
		// This name must fall under a DICDD range longer than any other type's matching range,
		// since the longest prefix wins over the shorter one ctd.protocol.Other matches.
		SSdevLogger dicdd = LoggerFactory.CreateLogger("a",
				"ctd.protocol.maintain.service.DicDownloadService", null);
		assertEquals(DicDDSSdevLogger.class, dicdd.getClass());
		assertEquals("DICDD", dicdd.getLoggerType());
		SSdevLogger single = LoggerFactory.CreateLogger("a", "ctd.protocol.Other", null);
		assertEquals(SingleSSdevLogger.class, single.getClass());
		assertEquals("SINGLE", single.getLoggerType());
		assertEquals("INFO", LoggerFactory.getMacthedLoggerType("DICUP").getMereLevel());
		assertNull(LoggerFactory.CreateLogger("a", "org.other.Service", null));
	}
}
