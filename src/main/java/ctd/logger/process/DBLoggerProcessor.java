/*
 * Writes each logger record into the database table named by its loggerType. Each bean property of
 * the record's class goes to the column of the same name. One SimpleJdbcInsert is built per table
 * and reused, and a DataAccessException surfaces as a LoggerException.
 */
package ctd.logger.process;

import ctd.logger.SSdevLogger;
import ctd.logger.exception.LoggerException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * Stores each record in the table named by its loggerType, each property of its class in the
 * column of that name.
 */
public class DBLoggerProcessor implements LoggerProcessor {

    private DataSource dataSource;
    /**
     * Keyed by table name. computeIfAbsent builds an insert from dataSource the first time a type
     * is seen, so setDataSource must come before the first process call.
     */
    private final Map<String, SimpleJdbcInsert> inserts = new ConcurrentHashMap<String, SimpleJdbcInsert>();

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void process(SSdevLogger logger) throws LoggerException {
        try {
            inserts.computeIfAbsent(logger.getLoggerType(),
                    table -> new SimpleJdbcInsert(dataSource).withTableName(table))
                    .execute(new BeanPropertySqlParameterSource(logger));
        } catch (DataAccessException e) {
            // A record whose type has no table ends here; the server test expects this for a TRACE
            // record.
            throw new LoggerException("store logger " + logger + " failed.", e);
        }
    }
}
