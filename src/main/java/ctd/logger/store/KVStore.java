/*
 * Defines a key-value store with start and close lifecycle calls and String and byte-array forms
 * of single and bulk put, get and remove, plus whole-store retrieval and seekFirst.
 */
package ctd.logger.store;

import java.util.List;
import java.util.Map;

/**
 * Bulk methods take lists or maps; the ByByte variants mirror the String ones for raw byte keys
 * and values.
 */
public interface KVStore {
	public void start();
	
	public void close();
	
	public void put(String key,String val);
	
	public void put(byte[] key,byte[] val);
	
	public String get(String key);
	
	public byte[] get(byte[] key);
	
	public Map.Entry<byte[], byte[]> seekFirst();
	
	public void remove(String key);
	
	public void remove(byte[] key);

	public void removes(List<String> keys);
	
	public void removesByByte(List<byte[]> keys);

	public void puts(Map<String, String> map);
	
	public void putsByByte(Map<byte[], byte[]> map); 

	public Map<String,String> gets();
	
	public Map<byte[],byte[]> getsByByte();
}
