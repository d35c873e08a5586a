/*
 * Receives log records from a RocketMQ topic and passes each one to a LoggerProcessor. Setters
 * configure the name server address, batch size, thread pool bounds and consumer group name.
 * startConsumer then builds one push consumer, subscribes it to every tag of the topic and
 * registers a listener. The listener decodes each message body with the Hessian codec chosen in
 * the constructor and casts the first element to SSdevLogger. That record is then handed to the
 * processor, and a LoggerException asks the broker to redeliver later. The processor must be set
 * before starting, and setter changes made after a successful start do not reach the running
 * consumer.
 */
package ctd.logger.process;

import com.alibaba.rocketmq.client.consumer.DefaultMQPushConsumer;
import com.alibaba.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import com.alibaba.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import com.alibaba.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import com.alibaba.rocketmq.client.exception.MQClientException;
import com.alibaba.rocketmq.common.message.MessageExt;

import ctd.logger.NetUtils;
import ctd.logger.SSdevLogger;
import ctd.logger.TopicContacts;
import ctd.logger.codec.LoggerCodec;
import ctd.logger.codec.LoggerCodecFactory;
import ctd.logger.exception.LoggerException;

import java.util.List;

public class LoggerConsumer {

    /**
     * Static and read in the constructor, so the codec is fixed for each consumer when it is
     * created.
     */
    private static String encodeType = LoggerCodecFactory.HESSIAN;
    private LoggerProcessor processor;

    private String nameSvrAddr;
    /**
     * With the default of 1, each listener call gets a single message, so a redelivery covers only
     * the record that failed.
     */
    private int    consumeMessageBatchMaxSize = 1;
    private int    consumeThreadMin           = 20;
    private int    consumeThreadMax           = 64;
    private LoggerCodec codec;
    /**
     * The default group name is the local host string with dots replaced by dashes, so a.b.c
     * becomes a-b-c.
     */
    private String name = NetUtils.getLocalHost().replace(".", "-");
    
    private DefaultMQPushConsumer consumer;

    public LoggerConsumer(String nameSvrAddr) {
        this.nameSvrAddr = nameSvrAddr;
        this.codec = LoggerCodecFactory.getCodec(encodeType);
    }

    public void setProcessor(LoggerProcessor processor) {
        this.processor = processor;
    }

    public String getNameSvrAddr() {
        return nameSvrAddr;
    }

    public void setNameSvrAddr(String nameSvrAddr) {
        this.nameSvrAddr = nameSvrAddr;
    }

    public int getConsumeMessageBatchMaxSize() {
        return consumeMessageBatchMaxSize;
    }

    public void setConsumeMessageBatchMaxSize(int consumeMessageBatchMaxSize) {
        this.consumeMessageBatchMaxSize = consumeMessageBatchMaxSize;
    }

    public int getConsumeThreadMin() {
        return consumeThreadMin;
    }

    public void setConsumeThreadMin(int consumeThreadMin) {
        this.consumeThreadMin = consumeThreadMin;
    }

    public int getConsumeThreadMax() {
        return consumeThreadMax;
    }

    public void setConsumeThreadMax(int consumeThreadMax) {
        this.consumeThreadMax = consumeThreadMax;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * synchronized together with the null check makes calls after a successful start return at
     * once without building a second consumer.
     */
    public synchronized void startConsumer() throws LoggerException {
        if (consumer != null) {
            return;
        }
        // Checked before the consumer is created, so a later call can still succeed once the
        // processor is set.
        if (processor == null) {
            throw new LoggerException("logger processor need to be setted at first.");
        }
        consumer = new DefaultMQPushConsumer(name);
        consumer.setNamesrvAddr(nameSvrAddr);
        consumer.setConsumeMessageBatchMaxSize(consumeMessageBatchMaxSize);
        consumer.setConsumeThreadMin(consumeThreadMin);
        consumer.setConsumeThreadMax(consumeThreadMax);
        try {
            // The * expression subscribes to every tag of the topic.
            consumer.subscribe(TopicContacts.getTOPIC(), "*");
            consumer.registerMessageListener(new MessageListenerConcurrently() {

                @Override
                public ConsumeConcurrentlyStatus consumeMessage(
                        List<MessageExt> msgs,
                        ConsumeConcurrentlyContext context) {
                    for( MessageExt msg : msgs){
                        try {
                            // Only the first decoded element is used, and it must be an
                            // SSdevLogger.
                            SSdevLogger logger = (SSdevLogger)codec.decode(msg.getBody())[0];
                            processor.process(logger);
                        } catch (LoggerException e) {
                            e.printStackTrace();
                            // This return covers the whole batch, so with batch sizes above 1
                            // records already processed before the failure are delivered again.
                            return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                        }
                    }
                    return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                }
            });
            // Started only after the listener is registered, as the push consumer requires.
            consumer.start();
        } catch (MQClientException e) {
            // Cleared so that a later startConsumer call builds a new consumer instead of
            // returning early.
            consumer = null;
            throw new LoggerException(e);
        }
    }
}
