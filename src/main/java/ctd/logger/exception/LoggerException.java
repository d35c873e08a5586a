/*
 * Checked exception for logger failures that carries a numeric error code alongside the message
 * and cause. The code stays 500 unless a constructor takes one or setCode changes it; 550 and 551
 * name codec and send failures.
 */
package ctd.logger.exception;

public class LoggerException extends Exception {
    private static final long serialVersionUID = -7230781852696565639L;
    public static final int DEFAULT_ERROR_CODE = 500;
    public static final int CODEC_FAILED = 550;
    public static final int SEND_FAILED = 551;
    private int code = DEFAULT_ERROR_CODE;

    public LoggerException(int errorCode, String msg) {
        super(msg);
        this.code = errorCode;
    }

    public LoggerException(String msg) {
        this(DEFAULT_ERROR_CODE, msg);
    }

    public LoggerException(Throwable t) {
        super(t);
    }

    public LoggerException(String msg, Throwable t) {
        super(msg, t);
    }

    public LoggerException(int code, Throwable t) {
        // this(t) leaves the default code, so it is overwritten right after.
        this(t);
        this.code = code;
    }

    public LoggerException(int code, String msg, Throwable t) {
        this(msg, t);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
