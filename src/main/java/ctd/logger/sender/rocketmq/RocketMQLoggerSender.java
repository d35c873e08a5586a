/*
 * Sends log records to RocketMQ asynchronously through one DefaultMQProducer. Configuration comes
 * from the constructors, the setters or setInitProperties, and it must be in place before
 * initialize builds and starts the producer under the group name and NameServer address. Send
 * needs that producer, encodes each record with the shared codec and hands it over without waiting
 * for the broker's result. The same codec backs encode and decode.
 */
package ctd.logger.sender.rocketmq;

import com.alibaba.rocketmq.client.exception.MQClientException;
import com.alibaba.rocketmq.client.producer.DefaultMQProducer;
import com.alibaba.rocketmq.client.producer.SendCallback;
import com.alibaba.rocketmq.client.producer.SendResult;
import com.alibaba.rocketmq.common.message.Message;
import com.alibaba.rocketmq.remoting.exception.RemotingException;

import ctd.logger.NetUtils;
import ctd.logger.SSdevLogger;
import ctd.logger.TopicContacts;
import ctd.logger.codec.LoggerCodec;
import ctd.logger.codec.LoggerCodecFactory;
import ctd.logger.exception.LoggerException;
import ctd.logger.sender.LoggerSender;

import java.io.Serializable;
import java.util.Map;

public class RocketMQLoggerSender implements LoggerSender {
	/**
	 * Static, so every instance picks its codec from this one type when constructed; changing it
	 * later does not affect existing senders.
	 */
	private static String encodeType = LoggerCodecFactory.HESSIAN;//默认序列化
	private LoggerCodec codec;
	private Map<String, Object> props;
	private String name;// 生产者组
	private String nameSrvAddr;//NameServer地址
	private DefaultMQProducer producer;//消息发送者

	public RocketMQLoggerSender() {
		this.name = NetUtils.getLocalHost().replace(".", "-");
		codec = LoggerCodecFactory.getCodec(encodeType);
	}
	
	public RocketMQLoggerSender(String name,String nameSrvAddr){
		// Running the no-arg constructor first sets the default name and codec, which the
		// following assignments then override.
		this();
		this.name = name;
		this.nameSrvAddr = nameSrvAddr;
	}
	
	public RocketMQLoggerSender(String nameSrvAddr){
		this();
		this.nameSrvAddr = nameSrvAddr;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setNameSrvAddr(String nameSrvAddr) {
		this.nameSrvAddr = nameSrvAddr;
	}
	
	/**
	 * 发送logger消息
	 * @param logger
	 * @throws LoggerException
	 */
	public void send(SSdevLogger logger) throws LoggerException {
		// Fails fast until initialize has created the producer.
		if(producer == null){
			throw new LoggerException("need initialize producer by nameSrvAddr " + nameSrvAddr + " first.");
		}
		// Topic comes from TopicContacts, the tag is the logger's type and the body is the
		// codec-encoded record; encoding happens before the try, so its exceptions propagate as
		// thrown.
		Message msg = new Message(TopicContacts.getTOPIC(), logger.getLoggerType(), codec.encode(logger));
		try {
			// 异步发送，发送结果不做处理
			producer.send(msg, new SendCallback() {
				@Override
				public void onSuccess(SendResult result) {
				}
				@Override
				public void onException(Throwable throwable) {
				}
			});
		} catch (MQClientException e) {
			// Only failures raised while handing the message over reach the caller, all with code
			// SEND_FAILED.
			throw new LoggerException(LoggerException.SEND_FAILED, "send message faild.",e);
		} catch (RemotingException e) {
			throw new LoggerException(LoggerException.SEND_FAILED, "send message faild.",e);
		} catch (InterruptedException e) {
			throw new LoggerException(LoggerException.SEND_FAILED, "send message faild.",e);
		}
	}
	
	public void send(SSdevLogger...loggers) throws LoggerException{
		// Sends one by one and stops at the first exception, leaving earlier records already
		// handed over; a null array throws NullPointerException.
		for(SSdevLogger logger : loggers){
			send(logger);
		}
	}
	
	public void initialize() throws LoggerException{
		// Name and nameSrvAddr are read here, so later changes to them take effect only on another
		// initialize.
		this.producer = new DefaultMQProducer(name);
		this.producer.setNamesrvAddr(nameSrvAddr);
		try {
			this.producer.start();
		} catch (MQClientException e) {
			throw new LoggerException("producer by group " + name + " started failed.", e);
		}
	}
	
	public void shutdown() {
		// Safe to call before initialize, when it does nothing.
		if(this.producer != null){
			this.producer.shutdown();
		}
	}
	
	public void setInitProperties(Map<String, Object> props) {
		this.props = props;
		// A null map is stored but changes nothing; values for both keys are cast to String, so a
		// non-String value throws ClassCastException.
		if(this.props != null){
			if(props.containsKey("name")){
				this.setName((String)props.get("name"));
			}
			if(props.containsKey("nameSrvAddr")){
				this.setNameSrvAddr((String)props.get("nameSrvAddr"));
			}
		}
	}
	
	@Override
	public byte[] encode(Serializable obj) throws LoggerException {
		return codec.encode(obj);
	}

	@Override
	public Serializable decode(byte[] data) throws LoggerException {
		// The codec decodes to an array and only its first element is returned.
		return codec.decode(data)[0];
	}
	
	public static void main(String[] args) throws LoggerException{
		RocketMQLoggerSender s = new RocketMQLoggerSender();
		String text = "张三";
		// Round-trips a string through encode and decode and prints the result.
		System.out.println(s.decode(s.encode(text)));
		
	}

	

}
