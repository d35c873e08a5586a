/*
 * Caches one KVStore per name, creating it through LevelDBStore.instance on first request and
 * returning the cached instance afterwards.
 */
package ctd.logger.store;

import ctd.logger.store.support.LevelDBStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KVStoreFactory {
	private static Map<String,KVStore> stores = new ConcurrentHashMap<String, KVStore>();
	
	public static KVStore get(String name){
		// A null name throws NullPointerException, since ConcurrentHashMap rejects null keys.
		KVStore st = stores.get(name);
		if(st == null){
			st = LevelDBStore.instance(name);
			stores.put(name, st);
		}
		return st;
	}
}
