/*
 * Checks that setting a DICDD record's content to JSON fills dicId, dicName, organizCode and
 * opUser from the matching keys.
 */
package ctd.logger.implement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DicDDSSdevLoggerTest {

	@Test
	public void contentSetsFieldsFromJSON() {
		DicDDSSdevLogger logger = new DicDDSSdevLogger();
		logger.setLoggerContent("{\"dicId\":\"d1\",\"dicName\":\"sex\",\"organizCode\":\"o1\",\"opUser\":\"u1\"}");
		assertEquals("d1", logger.getDicId());
		assertEquals("sex", logger.getDicName());
		assertEquals("o1", logger.getOrganizCode());
		assertEquals("u1", logger.getOpUser());
	}
}
