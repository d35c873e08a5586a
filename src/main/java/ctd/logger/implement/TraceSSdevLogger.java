/*
 * Adds no fields or behaviour beyond the base single record.
 */
package ctd.logger.implement;

public class TraceSSdevLogger extends SingleSSdevLogger {

    private static final long serialVersionUID = 6968908468705072150L;


}
