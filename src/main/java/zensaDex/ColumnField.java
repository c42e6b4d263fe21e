package zensaDex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段元数据
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnField {

    /**
     * 字段名
     */
    String name();

    /**
     * 字段对应的对象属性
     */
    String property() default "";

    /**
     * 是否是主键
     */
    boolean isId() default false;

    /**
     * 是否自动生成
     */
    boolean autoGen() default true;
}
