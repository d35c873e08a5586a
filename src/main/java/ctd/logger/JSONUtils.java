/*
 * Parses JSON text into an instance of the given class through fastjson.
 */
package ctd.logger;

import com.alibaba.fastjson.JSON;

public class JSONUtils {

	public static <T> T parse(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}
}
