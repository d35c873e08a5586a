/*
 * Starts the log service from the Spring context in spring/spring.xml. It takes the consumer and
 * the Jetty server beans from the context, starts consuming, then starts the server and blocks
 * until it stops.
 */
package ctd.logger.process;

import org.eclipse.jetty.server.Server;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MAIN {
    public static void main(String [] args) {
        ApplicationContext appContext = new ClassPathXmlApplicationContext("spring/spring.xml");
        LoggerConsumer loggerConsumer = appContext.getBean(
                "loggerConsumer", LoggerConsumer.class);
        Server server = appContext.getBean("jettyServer", Server.class);
        try {
            // The consumer starts first; if it throws, the server is never started and main prints
            // the trace and returns.
            loggerConsumer.startConsumer();
            server.start();
            server.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
