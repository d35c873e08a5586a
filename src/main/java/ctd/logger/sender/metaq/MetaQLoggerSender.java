/*
 * Implements LoggerSender with bodies that do nothing: sending, property setup, initialization and
 * shutdown return without effect, while encode and decode return null for any input.
 */
package ctd.logger.sender.metaq;

import ctd.logger.SSdevLogger;
import ctd.logger.exception.LoggerException;
import ctd.logger.sender.LoggerSender;

import java.io.Serializable;
import java.util.Map;

public class MetaQLoggerSender implements LoggerSender {
	public MetaQLoggerSender(){
		
	}

	@Override
	public void send(SSdevLogger logger) throws LoggerException {
		
	}

	@Override
	public void send(SSdevLogger... loggers) throws LoggerException {
		
	}

	@Override
	public void setInitProperties(Map<String, Object> props) {
		
	}

	@Override
	public void initialize() throws LoggerException {
		
	}

	@Override
	public void shutdown() {
		
	}

	@Override
	public byte[] encode(Serializable obj) throws LoggerException {
		// Callers receive null rather than a byte array, whatever object is passed.
		return null;
	}

	@Override
	public Serializable decode(byte[] data) throws LoggerException {
		// Returns null for any data, including null or an empty array.
		return null;
	}

}
