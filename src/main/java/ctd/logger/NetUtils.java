package ctd.logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

	/**
	 * This machine's address as text, or the loopback address where the host name does not resolve.
	 */
	public static String getLocalHost() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
