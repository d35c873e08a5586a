/*
 * Runtime-visible annotation that tags a record class with its category, a level string and a list
 * of range names, as the record classes use.
 */
package ctd.logger.process;

import ctd.logger.LoggerCatagory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SSdevLog {
    LoggerCatagory value() default LoggerCatagory.SINGLE;
    String mereLevel() default "INFO";
    String[] range() default {};
}
