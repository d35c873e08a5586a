/*
 * Adds no fields or behaviour and declares no SSdevLog annotation of its own.
 */
package ctd.logger.implement;

/**
 * 
 * @description
 *          记录安全记录的SSdevLogger
 * 
 */
public class SecuritySSdevLogger extends SingleSSdevLogger {

    private static final long serialVersionUID = -888761135132791327L;

}
