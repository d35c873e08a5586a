/*
 * Keeps key-value pairs in a LevelDB database in the folder named by the store; start opens it,
 * creating it if missing, and close releases it. Every other call needs a started store. The
 * String methods convert to and from UTF-8 bytes and delegate to the byte methods. seekFirst and
 * getsByByte walk a fresh iterator each call, so they see entries in LevelDB's key order.
 */
package ctd.logger.store.support;

import ctd.logger.store.KVStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.iq80.leveldb.DB;
import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

/**
 * A LevelDB database in the folder of the store's name; the String forms store UTF-8 bytes.
 */
public class LevelDBStore implements KVStore {

	private final String name;
	/**
	 * Null until start, so a call before start throws NullPointerException.
	 */
	private DB db;

	private LevelDBStore(String name) {
		this.name = name;
	}

	public static LevelDBStore instance(String name) {
		return new LevelDBStore(name);
	}

	@Override
	public void start() {
		try {
			// createIfMissing lets the first start make a new database; a later start reopens the
			// same entries, as the store test shows across close and start.
			db = Iq80DBFactory.factory.open(new File(name), new Options().createIfMissing(true));
		} catch (IOException e) {
			throw new IllegalStateException("open leveldb " + name + " failed.", e);
		}
	}

	@Override
	public void close() {
		try {
			db.close();
		} catch (IOException e) {
			throw new IllegalStateException("close leveldb " + name + " failed.", e);
		}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static String string(byte[] bs) {
		// Passes null through, so get(String) returns null for a missing key instead of failing.
		return bs == null ? null : new String(bs, StandardCharsets.UTF_8);
	}

	@Override
	public void put(String key, String val) {
		put(bytes(key), bytes(val));
	}

	@Override
	public void put(byte[] key, byte[] val) {
		db.put(key, val);
	}

	@Override
	public String get(String key) {
		return string(get(bytes(key)));
	}

	@Override
	public byte[] get(byte[] key) {
		return db.get(key);
	}

	@Override
	public Map.Entry<byte[], byte[]> seekFirst() {
		// try-with-resources closes the iterator on every path; the first entry is the smallest
		// key in byte order, e.g. a before b.
		try (DBIterator it = db.iterator()) {
			it.seekToFirst();
			// An empty database gives null.
			return it.hasNext() ? it.next() : null;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void remove(String key) {
		remove(bytes(key));
	}

	@Override
	public void remove(byte[] key) {
		db.delete(key);
	}

	@Override
	public void removes(List<String> keys) {
		// Deletes one key at a time, not as a batch, so a failure midway leaves the earlier keys
		// already removed.
		for (String key : keys) {
			remove(key);
		}
	}

	@Override
	public void removesByByte(List<byte[]> keys) {
		for (byte[] key : keys) {
			remove(key);
		}
	}

	@Override
	public void puts(Map<String, String> map) {
		for (Map.Entry<String, String> e : map.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public void putsByByte(Map<byte[], byte[]> map) {
		for (Map.Entry<byte[], byte[]> e : map.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public Map<String, String> gets() {
		Map<String, String> all = new LinkedHashMap<String, String>();
		// Built from getsByByte, so the same key order holds.
		for (Map.Entry<byte[], byte[]> e : getsByByte().entrySet()) {
			all.put(string(e.getKey()), string(e.getValue()));
		}
		return all;
	}

	@Override
	public Map<byte[], byte[]> getsByByte() {
		// LinkedHashMap keeps the iterator's order; byte[] keys compare by identity, so this map
		// serves iteration, and a lookup with a new array finds nothing.
		Map<byte[], byte[]> all = new LinkedHashMap<byte[], byte[]>();
		try (DBIterator it = db.iterator()) {
			for (it.seekToFirst(); it.hasNext();) {
				Map.Entry<byte[], byte[]> e = it.next();
				all.put(e.getKey(), e.getValue());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return all;
	}
}
