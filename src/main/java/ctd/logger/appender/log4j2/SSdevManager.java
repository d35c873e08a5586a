/*
 * Log4j2 manager, registered by name, that keeps a copy of the layout's header and footer bytes,
 * or null for both when no layout is given.
 */
package ctd.logger.appender.log4j2;

import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.appender.AbstractManager;
import org.apache.logging.log4j.core.appender.ManagerFactory;

public class SSdevManager extends AbstractManager {

	private final byte[] footer;
	private final byte[] header;

	protected SSdevManager(String name, final Layout<?> layout) {
		super(name);
		if (layout != null) {
			footer = layout.getFooter();
			header = layout.getHeader();
		} else {
			footer = null;
			header = null;
		}
	}

	/**
	 * Delegates to the AbstractManager registry, which returns the manager already held under this
	 * name or has the factory build one from data.
	 */
	public static <T> SSdevManager getManager(final String name,
			final T data,
			final ManagerFactory<? extends SSdevManager, T> factory) {
		return AbstractManager.getManager(name, factory, data);
	}
}
