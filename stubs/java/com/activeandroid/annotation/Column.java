/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the column annotation,
 * with the attributes the models use (name, unique, onDelete, onUpdate) plus notNull. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    /** 列名 */
    String name() default "";

    boolean notNull() default false;

    boolean unique() default false;

    /** 字段为 Model 子类（外键）时，删除被引用行的动作 */
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    /** 字段为 Model 子类（外键）时，更新被引用行的动作 */
    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
