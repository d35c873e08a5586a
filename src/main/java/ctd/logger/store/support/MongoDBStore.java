/*
 * Implements KVStore with bodies that do nothing: writes, removals and lifecycle calls return
 * without effect, and every lookup returns null.
 */
package ctd.logger.store.support;

import ctd.logger.store.KVStore;

import java.util.List;
import java.util.Map;

public class MongoDBStore implements KVStore {
	@Override
	public void start() {

	}

	@Override
	public void close() {

	}

	@Override
	public void put(String key, String val) {

	}

	@Override
	public void put(byte[] key, byte[] val) {

	}

	@Override
	public String get(String key) {
		// Every lookup returns null, so callers cannot tell a missing key from any other case.
		return null;
	}

	@Override
	public byte[] get(byte[] key) {
		return null;
	}

	@Override
	public Map.Entry<byte[], byte[]> seekFirst() {
		// Null here as well, not an entry with empty arrays.
		return null;
	}

	@Override
	public void remove(String key) {

	}

	@Override
	public void remove(byte[] key) {

	}

	@Override
	public void removes(List<String> keys) {

	}

	@Override
	public void removesByByte(List<byte[]> keys) {

	}

	@Override
	public void puts(Map<String, String> map) {

	}

	@Override
	public void putsByByte(Map<byte[], byte[]> map) {

	}

	@Override
	public Map<String, String> gets() {
		// Whole-store reads return null rather than an empty map, so callers iterating the result
		// get NullPointerException.
		return null;
	}

	@Override
	public Map<byte[], byte[]> getsByByte() {
		return null;
	}

}
