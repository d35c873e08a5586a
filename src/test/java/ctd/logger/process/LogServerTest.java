/*
 * Runs the log server end to end. The Spring context from spring/spring.xml supplies the consumer
 * and a Jetty server. Log4j events travel through a local broker into an in-memory H2 database,
 * and the HTTP query endpoints are checked against the stored rows. The second test checks that a
 * record whose type has no table is refused with a LoggerException.
 */
package ctd.logger.process;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctd.logger.LocalRocketMQ;
import ctd.logger.exception.LoggerException;
import ctd.logger.implement.TraceSSdevLogger;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.util.FileCopyUtils;

public class LogServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storesWhatTheAppenderSendsAndAnswersQueries() throws Exception {
		LocalRocketMQ mq = new LocalRocketMQ(LocalRocketMQ.freePort());
		// Set before the context loads so it can use them; port 0 lets Jetty pick a free port, and
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections.
		System.setProperty("logger.nameSrvAddr", mq.getNameSrvAddr());
		System.setProperty("logger.port", "0");
		System.setProperty("logger.jdbcUrl", "jdbc:h2:mem:logger;DB_CLOSE_DELAY=-1");
		// as MAIN joins it
		ApplicationContext appContext = new ClassPathXmlApplicationContext("spring/spring.xml");
		LoggerConsumer loggerConsumer = appContext.getBean("loggerConsumer", LoggerConsumer.class);
		Server server = appContext.getBean("jettyServer", Server.class);
		// The offset is committed before the consumer starts, so it reads the topic from its first
		// message.
		mq.consumeFromStart(loggerConsumer.getName());
		loggerConsumer.startConsumer();
		server.start();
		// getURI gives the port Jetty actually bound, not the 0 asked for.
		String url = "http://127.0.0.1:" + server.getURI().getPort() + "/dbQuery/";

		LocalRocketMQ.configureLog4j(mq.getNameSrvAddr(), folder.getRoot() + "/queue");
		Logger.getLogger("ctd.test.Service").info("alpha one");
		Logger.getLogger("ctd.test.Service").info("beta two");
		Logger.getLogger("ctd.test.Service").info("alpha three");
		Logger.getLogger("ctd.protocol.maintain.service.DicDownloadService")
				.info("{\"dicId\":\"d1\",\"dicName\":\"sex\",\"opUser\":\"u1\"}");

		// Arguments travel as a JSON array: the SQL, then the list of values for its ?.
		String dicCount = "[\"SELECT * FROM DICDD WHERE opUser = ?\",[\"u1\"]]";
		// Polls up to 30 s until three SINGLE rows and one DICDD row by u1 are stored.
		for (int i = 0; i < 300 && !(post(url + "queryCount", "[\"SELECT * FROM SINGLE\",[]]")
				.equals("3") && post(url + "queryCount", dicCount).equals("1")); i++) {
			Thread.sleep(100);
		}
		assertEquals("3", post(url + "queryCount", "[\"SELECT * FROM SINGLE\",[]]"));
		assertEquals("1", post(url + "queryCount", dicCount));
		// Arguments are sql, keywords, where, start, limit and order. alpha keeps alpha one and
		// alpha three; ordered by content and skipping one row, only alpha three is left.
		JSONArray page = JSON.parseArray(post(url + "query",
				"[\"SELECT * FROM SINGLE\",{\"loggerContent\":\"alpha\"},[],1,5,\"loggerContent\"]"));
		assertEquals(1, page.size());
		// H2 upper-cases unquoted column names, so the result keys are upper case.
		assertEquals("alpha three", page.getJSONObject(0).getString("LOGGERCONTENT"));
		assertEquals("ctd.test.Service", page.getJSONObject(0).getString("LOGGERNAME"));
		JSONArray dic = JSON.parseArray(post(url + "query",
				"[\"SELECT * FROM DICDD WHERE dicName = ?\",{},[\"sex\"],0,5,null]"));
		assertEquals("d1", dic.getJSONObject(0).getString("DICID"));
		assertEquals("DICDD", dic.getJSONObject(0).getString("LOGGERTYPE"));
	}

	@Test(expected = LoggerException.class)
	public void aRecordWithNoTableIsRefused() throws Exception {
		DBLoggerProcessor processor = new DBLoggerProcessor();
		// An empty in-memory database has no TRACE table, so storing the record must fail and
		// surface as LoggerException.
		processor.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:empty", "sa", ""));
		TraceSSdevLogger logger = new TraceSSdevLogger();
		logger.setLoggerType("TRACE");
		processor.process(logger);
	}

	/**
	 * Posts the body as UTF-8 and returns the response text; an error status makes getInputStream
	 * throw, which fails the calling test.
	 */
	private static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return FileCopyUtils.copyToString(new InputStreamReader(c.getInputStream(),
				StandardCharsets.UTF_8));
	}
}
