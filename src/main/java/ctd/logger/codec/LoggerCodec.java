/*
 * Contract for turning one or more serializable objects into bytes and back.
 */
package ctd.logger.codec;

import ctd.logger.exception.LoggerException;

import java.io.Serializable;

/**
 * 
 * 編碼器
 *
 */
public interface LoggerCodec {
	public byte[] encode(Serializable ... objects) throws LoggerException;
	public Serializable[] decode(byte[] bs) throws LoggerException;
}
