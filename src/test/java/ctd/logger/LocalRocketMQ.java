package ctd.logger;

import com.alibaba.rocketmq.broker.BrokerController;
import com.alibaba.rocketmq.common.BrokerConfig;
import com.alibaba.rocketmq.common.MQVersion;
import com.alibaba.rocketmq.common.TopicConfig;
import com.alibaba.rocketmq.common.constant.PermName;
import com.alibaba.rocketmq.common.namesrv.NamesrvConfig;
import com.alibaba.rocketmq.namesrv.NamesrvController;
import com.alibaba.rocketmq.remoting.netty.NettyClientConfig;
import com.alibaba.rocketmq.remoting.netty.NettyServerConfig;
import com.alibaba.rocketmq.remoting.protocol.RemotingCommand;
import com.alibaba.rocketmq.store.config.MessageStoreConfig;

import ctd.logger.exception.LoggerException;
import ctd.logger.process.LoggerConsumer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.PropertyConfigurator;

/**
 * A RocketMQ name server and broker in this JVM, reached at 127.0.0.1, with the store in a
 * temporary folder and the logger topic in one queue; they run until the JVM ends. Its main starts
 * one with the name server at 127.0.0.1:9876 for a local run.
 */
public class LocalRocketMQ {

	private final String nameSrvAddr;
	private final BrokerController broker;

	public LocalRocketMQ(int nameSrvPort) throws Exception {
		// as the broker's own start-up sets it: the name server takes topics only from this version on
		System.setProperty(RemotingCommand.RemotingVersionKey, Integer.toString(MQVersion.CurrentVersion));
		File dir = Files.createTempDirectory("rocketmq").toFile();
		nameSrvAddr = "127.0.0.1:" + nameSrvPort;
		NamesrvConfig namesrvConfig = new NamesrvConfig();
		namesrvConfig.setKvConfigPath(new File(dir, "kvConfig.json").getPath());
		NettyServerConfig namesrvServer = new NettyServerConfig();
		namesrvServer.setListenPort(nameSrvPort);
		NamesrvController namesrv = new NamesrvController(namesrvConfig, namesrvServer);
		namesrv.initialize();
		namesrv.start();

		BrokerConfig brokerConfig = new BrokerConfig();
		brokerConfig.setNamesrvAddr(nameSrvAddr);
		brokerConfig.setBrokerIP1("127.0.0.1");
		brokerConfig.setBrokerName("local");
		NettyServerConfig brokerServer = new NettyServerConfig();
		brokerServer.setListenPort(freePort());
		MessageStoreConfig store = new MessageStoreConfig();
		store.setStorePathRootDir(dir.getPath());
		store.setStorePathCommitLog(new File(dir, "commitlog").getPath());
		store.setMapedFileSizeCommitLog(16 * 1024 * 1024);
		store.setHaListenPort(freePort());
		broker = new BrokerController(brokerConfig, brokerServer, new NettyClientConfig(), store);
		broker.initialize();
		broker.start();
		broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(TopicContacts.getTOPIC(), 1,
				1, PermName.PERM_READ | PermName.PERM_WRITE));
		broker.registerBrokerAll(true, false);
	}

	public String getNameSrvAddr() {
		return nameSrvAddr;
	}

	/**
	 * A new consumer group then reads the topic from its first message, not from its end.
	 */
	public void consumeFromStart(String group) {
		broker.getConsumerOffsetManager().commitOffset(group, TopicContacts.getTOPIC(), 0, 0);
	}

	/**
	 * Starts a LoggerConsumer of a new group whose processor collects into the list it gives.
	 */
	public List<SSdevLogger> collect(String group) throws LoggerException {
		List<SSdevLogger> received = new CopyOnWriteArrayList<SSdevLogger>();
		LoggerConsumer consumer = new LoggerConsumer(nameSrvAddr);
		consumer.setName(group);
		consumer.setProcessor(received::add);
		consumeFromStart(group);
		consumer.startConsumer();
		return received;
	}

	/**
	 * Configures log4j from ssdev-log4j.properties, as an application would.
	 */
	public static void configureLog4j(String nameSrvAddr, String storeName) {
		System.setProperty("ssdev.nameSrvAddr", nameSrvAddr);
		System.setProperty("ssdev.storeName", storeName);
		PropertyConfigurator.configure(LocalRocketMQ.class.getResource("/ssdev-log4j.properties"));
	}

	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static void main(String[] args) throws Exception {
		LocalRocketMQ mq = new LocalRocketMQ(9876);
		System.out.println("RocketMQ name server at " + mq.getNameSrvAddr());
		Thread.currentThread().join();
	}
}
