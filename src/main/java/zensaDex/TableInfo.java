package zensaDex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表数据
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TableInfo {

    /**
     * 表名
     */
    String name();

    /**
     * 创表完成后要执行的语句
     */
    String onCreated() default "";
}
