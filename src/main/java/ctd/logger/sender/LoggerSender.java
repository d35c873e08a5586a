package ctd.logger.sender;

import ctd.logger.SSdevLogger;
import ctd.logger.exception.LoggerException;

import java.io.Serializable;
import java.util.Map;

/**
 * Callers configure with setInitProperties, call initialize, then send, and finally shutdown.
 * encode and decode convert Serializable values to message bytes.
 */
public interface LoggerSender {	
	
	/**
	 * 消息发送
	 * @param logger
	 * @throws LoggerException
	 */
	public void send(SSdevLogger logger) throws LoggerException;
	
	/**
	 * 消息发送,支持批量
	 * @param loggers
	 * @throws LoggerException
	 */
	public void send(SSdevLogger...loggers) throws LoggerException;
	
	/**
	 * 初始化参数设置
	 * @param props
	 */
	public void setInitProperties(Map<String,Object> props);
	
	/**
	 * 初始化发送者
	 * @throws LoggerException
	 */
	public void initialize() throws LoggerException;
	
	/**
	 * 关闭发送者，释放资源
	 */
	public void shutdown();
	
	/**
	 * 序列化
	 * @param obj
	 * @return
	 */
	public byte[] encode(Serializable obj) throws LoggerException;
	
	/**
	 * 反序列化
	 * @param data
	 * @return
	 */
	public Serializable decode(byte[] data) throws LoggerException;
}
