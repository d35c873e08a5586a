/*
 * Round-trips a string, an integer and a logger record through both codecs, and checks that order
 * and values survive. Also checks that a bad Hessian input fails with CODEC_FAILED.
 */
package ctd.logger.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ctd.logger.exception.LoggerException;
import ctd.logger.implement.SingleSSdevLogger;

import java.io.Serializable;
import java.sql.Timestamp;

import org.junit.Test;

public class LoggerCodecTest {

	@Test
	public void bothCodecsGiveBackEveryObjectInOrder() throws LoggerException {
		SingleSSdevLogger logger = new SingleSSdevLogger();
		logger.setLoggerName("ctd.a");
		logger.setLoggerDate(new Timestamp(1700000000123L));
		logger.setLoggerType("SINGLE");
		for (String name : new String[] { LoggerCodecFactory.HESSIAN, LoggerCodecFactory.JSON }) {
			LoggerCodec codec = LoggerCodecFactory.getCodec(name);
			// Three objects go into one byte array; decode must split them apart unaided.
			Serializable[] back = codec.decode(codec.encode("张三", 7, logger));
			assertEquals(name, 3, back.length);
			assertEquals("张三", back[0]);
			assertEquals(7, back[1]);
			SingleSSdevLogger l = (SingleSSdevLogger) back[2];
			assertEquals("ctd.a", l.getLoggerName());
			assertEquals("SINGLE", l.getLoggerType());
			// The 123 ms part of the date checks that millisecond precision survives each codec.
			assertEquals(logger.getLoggerDate(), l.getLoggerDate());
		}
	}

	@Test
	public void hessianFailureIsCodecFailed() {
		try {
			// Reading these two bytes must fail as a LoggerException with CODEC_FAILED, not as a
			// raw runtime exception.
			LoggerCodecFactory.getCodec(null).decode(new byte[] { 'C', 1 });
			fail();
		} catch (LoggerException e) {
			assertEquals(LoggerException.CODEC_FAILED, e.getCode());
		}
	}
}
