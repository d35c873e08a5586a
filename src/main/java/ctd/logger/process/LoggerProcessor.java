/*
 * Callback that receives each decoded record; a LoggerException it throws makes the consumer ask
 * for redelivery.
 */
package ctd.logger.process;

import ctd.logger.SSdevLogger;
import ctd.logger.exception.LoggerException;

public interface LoggerProcessor {
    void process(SSdevLogger logger) throws LoggerException;
}
