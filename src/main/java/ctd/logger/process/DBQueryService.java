/*
 * Wraps the caller's SQL as subquery Q and narrows it with one POSITION test per keyword entry. It
 * then adds an optional ORDER BY and LIMIT/OFFSET, and runs the result through JdbcTemplate.
 * queryCount counts the rows of the same subquery with the same where values.
 */
package ctd.logger.process;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the caller's sql as a subquery, narrowed, ordered and paged around it.
 */
public class DBQueryService implements DBQuery {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public List<Map<String, Object>> query(String sql, Map<String, String> keywords, List<?> where,
            int start, int limit, String order) {
        StringBuilder s = new StringBuilder("SELECT * FROM (").append(sql).append(") Q");
        // The where values bind the ? inside sql, so they come first; keyword values, then limit
        // and offset, follow in the order their ? appear.
        List<Object> args = where == null ? new ArrayList<Object>() : new ArrayList<Object>(where);
        if (keywords != null) {
            String join = " WHERE ";
            for (Map.Entry<String, String> keyword : keywords.entrySet()) {
                // Example: {loggerContent: alpha} adds WHERE POSITION(? IN loggerContent) > 0 with
                // arg alpha, keeping rows whose column contains that text; the key goes into the
                // SQL as text, the value is bound.
                s.append(join).append("POSITION(? IN ").append(keyword.getKey()).append(") > 0");
                args.add(keyword.getValue());
                join = " AND ";
            }
        }
        if (order != null && !order.isEmpty()) {
            s.append(" ORDER BY ").append(order);
        }
        // start counts rows to skip: start 1 with limit 5 skips one row and returns at most five.
        s.append(" LIMIT ? OFFSET ?");
        args.add(limit);
        args.add(start);
        return jdbcTemplate.queryForList(s.toString(), args.toArray());
    }

    @Override
    public long queryCount(String sql, List<?> where) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") Q", Long.class,
                where == null ? null : where.toArray());
    }
}
