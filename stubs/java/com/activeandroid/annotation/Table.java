/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the table annotation. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /** 表名 */
    String name();

    /** 主键列名，与 ActiveAndroid 一致默认为 "Id" */
    String id() default "Id";
}
