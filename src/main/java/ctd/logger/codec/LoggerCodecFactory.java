/*
 * Maps a codec name to one of two shared codec instances, each created once when the class loads.
 */
package ctd.logger.codec;

import ctd.logger.codec.support.HessianCodec;
import ctd.logger.codec.support.JSONCodec;

public class LoggerCodecFactory {
	public static final String HESSIAN = "hessian";
	public static final String JSON = "json";

	private static final LoggerCodec HESSIAN_CODEC = new HessianCodec();
	private static final LoggerCodec JSON_CODEC = new JSONCodec();

	/**
	 * Matching is case-sensitive, and null or unknown names fall back to Hessian; for example,
	 * "JSON" in upper case returns the Hessian codec.
	 */
	public static LoggerCodec getCodec(String codec) {
		if (HESSIAN.equals(codec)) {
			return HESSIAN_CODEC;
		} else if (JSON.equals(codec)) {
			return JSON_CODEC;
		}
		return HESSIAN_CODEC;
	}
}
