package ctd.logger.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KVStoreFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void levelDBStoreKeepsEntriesInKeyOrder() throws Exception {
		String name = folder.getRoot() + "/queue";
		KVStore store = KVStoreFactory.get(name);
		assertSame(store, KVStoreFactory.get(name));
		store.start();
		assertNull(store.seekFirst());
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("b", "2");
		map.put("a", "1");
		map.put("c", "3");
		store.puts(map);
		store.put(new byte[] { 'd' }, new byte[] { 4 });
		Map.Entry<byte[], byte[]> first = store.seekFirst();
		assertArrayEquals("a".getBytes(), first.getKey());
		assertEquals("1", store.get("a"));
		store.remove(first.getKey());
		store.removes(Arrays.asList("c"));
		store.close();
		store.start();
		assertEquals("{b=2, d=\u0004}", store.gets().toString());
		assertEquals(2, store.getsByByte().size());
		store.close();
	}
}
