/*
 * Stand-in for the RPC framework that the ctd.util packages belong to, which cannot be had here:
 * marks a method that the RPC layer serves.
 */
package ctd.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcService {
}
