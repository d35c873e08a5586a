/*
 * Contract for an object that frees its resources when asked.
 */
package ctd.logger;

/**
 * 
 * 釋放資源接口
 *
 */
public interface ResourceRelease {
	public void release();
}
