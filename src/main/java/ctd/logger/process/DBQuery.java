/*
 * Two remote service methods over stored logs. One is a row query taking SQL, keywords, a where
 * list, start and limit for paging, and an order string. The other is a count over SQL and a where
 * list.
 */
package ctd.logger.process;

import ctd.util.annotation.RpcService;

import java.util.List;
import java.util.Map;

/**
 * @description 日志查询接口
 *
 */
public interface DBQuery {

    @RpcService
    List<Map<String, Object>> query(String sql , Map<String, String> keywords, List<?> where,
            int start, int limit, String order);

    @RpcService
    long queryCount(String sql ,List<?> where);
}
