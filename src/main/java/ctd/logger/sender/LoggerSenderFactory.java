/*
 * Maps a queue-type string to a new LoggerSender instance, choosing among the MetaQ, RocketMQ and
 * RabbitMQ implementations; each call builds a fresh, uninitialized sender.
 */
package ctd.logger.sender;

import ctd.logger.sender.metaq.MetaQLoggerSender;
import ctd.logger.sender.rabbitmq.RabbitMQLoggerSender;
import ctd.logger.sender.rocketmq.RocketMQLoggerSender;

public class LoggerSenderFactory {
	//消息队列类型
	public static final String MetaQ = "MetaQ";
	public static final String RocketMQ = "RocketMQ";
	public static final String RabbitMQ = "RabbitMQ";
	
	/**
	 * 根据参数，返回不同的sender实例
	 * @param mq
	 * @return
	 */
	public static LoggerSender getSender(String mq){
		// Calling equals on the constant keeps a null argument from throwing; null simply fails
		// both tests.
		if(MetaQ.equals(mq)){
			return new MetaQLoggerSender();
		}
		// Any value other than the two constants, including null or a differently cased name,
		// falls through to RabbitMQ.
		if(RocketMQ.equals(mq)){
			return new RocketMQLoggerSender();
		}else{
			return new RabbitMQLoggerSender();
		}
	}
	
}
