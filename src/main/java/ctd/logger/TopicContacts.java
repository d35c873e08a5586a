/*
 * Holds a process-wide, changeable topic name that starts as "ssdev-logger".
 */
package ctd.logger;

public class TopicContacts {
	private static String TOPIC = "ssdev-logger";

	public static String getTOPIC() {
		return TOPIC;
	}

	public static void setTOPIC(String tOPIC) {
		TOPIC = tOPIC;
	}
	
	
}
