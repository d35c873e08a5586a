/*
 * Thread that registers itself as a JVM shutdown hook as soon as it is built and, at shutdown,
 * calls release on whatever ResourceRelease it holds.
 */
package ctd.logger;

public class ShutdownHook extends Thread {

	private ResourceRelease resourceRelease;

	public ResourceRelease getResourceRelease() {
		return resourceRelease;
	}

	public void setResourceRelease(ResourceRelease rr) {
		this.resourceRelease = rr;
	}

	public ShutdownHook(ResourceRelease resourceRelease) {
		// Registration happens in the no-arg constructor before the field is set; the hook only
		// runs at shutdown, so the later assignment is seen.
		this();
		this.resourceRelease = resourceRelease;
	}

	public ShutdownHook() {
		Runtime.getRuntime().addShutdownHook(this);
	}

	/**
	 * Runs the shutdown hook.
	 */
	@Override
	public void run() {
		// The no-arg constructor leaves this unset, so a hook without a target does nothing.
		if (resourceRelease != null) {
			resourceRelease.release();
		}
	}
}
