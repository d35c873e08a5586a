/*
 * Stand-in for the RPC layer of the framework that the ctd.util packages belong to, which served
 * the @RpcService methods of Spring beans and cannot be had here. POST /{bean id}/{method} with a
 * JSON array of the arguments calls that method of that bean when it is marked @RpcService, and
 * answers its result as JSON; any other bean or method answers 404.
 */
package ctd.util.rpc;

import com.alibaba.fastjson.JSON;

import ctd.util.annotation.RpcService;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.FileCopyUtils;

public class RpcHandler extends AbstractHandler implements ApplicationContextAware {

	private ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		this.context = context;
	}

	@Override
	public void handle(String target, Request baseRequest, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		baseRequest.setHandled(true);
		String[] path = target.split("/");
		Object bean = path.length == 3 && "POST".equals(request.getMethod())
				&& context.containsBean(path[1]) ? context.getBean(path[1]) : null;
		Method method = bean == null ? null : served(bean, path[2]);
		if (method == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		List<Object> args = JSON.parseArray(FileCopyUtils.copyToString(request.getReader()),
				method.getGenericParameterTypes());
		try {
			Object result = method.invoke(bean, args.toArray());
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write(JSON.toJSONString(result));
		} catch (InvocationTargetException | IllegalAccessException e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					String.valueOf(e.getCause()));
		}
	}

	private static Method served(Object bean, String name) {
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(name)
					&& AnnotationUtils.findAnnotation(method, RpcService.class) != null) {
				return method;
			}
		}
		return null;
	}
}
