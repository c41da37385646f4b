/*
 * For every serialized bean property, chooses the serializer Jackson uses when that property's
 * value is null, based on the property's declared type. changeProperties checks the types in a
 * fixed order: collection or array first, then primitive or Number, then Boolean, then String or
 * enum, and anything else last. It keeps the property list as is, apart from these assignments.
 * The five null serializers are created once per modifier and shared by every bean it handles.
 * JsonParse installs one such modifier on its mapper.
 */
package com.selrozo.syslib.util;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

import java.util.Collection;
import java.util.List;

/**
 * <p>Description: [序列化时按属性类型为值为NULL的属性指定序列化器] </p>
 */
class MyBeanSerializerModifier extends BeanSerializerModifier {

    private JsonSerializer<Object> _nullArrayJsonSerializer = new MyNullArrayJsonSerializer();
    private JsonSerializer<Object> _nullStringJsonSerializer = new NullStringJsonSerializer();
    private JsonSerializer<Object> _nullObjectSerializer = new NullObjectJsonSerializer();
    private JsonSerializer<Object> _nullNumberSerializer = new NullNumberJsonSerializer();
    private JsonSerializer<Object> _nullBooleanSerializer = new NullBooleanJsonSerializer();

    @Override
    public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription
            beanDesc,
                                                     List<BeanPropertyWriter> beanProperties) {
        // The first matching check wins. A List or int[] property gets the array serializer, and
        // an Integer or Long gets the number serializer. A primitive boolean matches isPrimitive
        // before isBoolean, so it also gets the number serializer, although a primitive value is
        // never null.
        for (int i = 0; i < beanProperties.size(); i++) {
            BeanPropertyWriter writer = beanProperties.get(i);
            if (isArrayType(writer)) {
                writer.assignNullSerializer(defaultNullArrayJsonSerializer());
            } else if (isPrimitive(writer) || isNumber(writer)) {
                writer.assignNullSerializer(defaultNullNumberObjectJsonSerializer());
            } else if (isBoolean(writer)) {
                writer.assignNullSerializer(defaultNullBooleanObjectJsonSerializer());
            } else if (isStringType(writer)) {
                writer.assignNullSerializer(defaultNullStringJsonSerializer());
            } else {
                writer.assignNullSerializer(defaultNullObjectJsonSerializer());
            }
        }
        return beanProperties;
    }

    protected boolean isArrayType(BeanPropertyWriter writer) {
        Class<?> clazz = writer.getPropertyType();
        // Any Collection subtype or any Java array counts as an array type.
        return Collection.class.isAssignableFrom(clazz) || clazz.isArray();
    }

    protected boolean isStringType(BeanPropertyWriter writer) {
        // Enums are grouped with strings, so a null enum property gets the same null output as a
        // null String.
        return writer.getPropertyType().equals(String.class) || writer.getPropertyType()
                .isEnum();
    }

    protected boolean isPrimitive(BeanPropertyWriter writer) {
        return writer.getPropertyType().isPrimitive();
    }

    protected boolean isBoolean(BeanPropertyWriter writer) {
        // Only the boxed Boolean class matches here.
        return writer.getPropertyType() == Boolean.class;
    }

    protected boolean isNumber(BeanPropertyWriter writer) {
        return Number.class.isAssignableFrom(writer.getPropertyType());
    }

    protected JsonSerializer<Object> defaultNullArrayJsonSerializer() {
        return _nullArrayJsonSerializer;
    }

    protected JsonSerializer<Object> defaultNullStringJsonSerializer() {
        return _nullStringJsonSerializer;
    }

    protected JsonSerializer<Object> defaultNullObjectJsonSerializer() {
        return _nullObjectSerializer;
    }

    protected JsonSerializer<Object> defaultNullNumberObjectJsonSerializer() {
        return _nullNumberSerializer;
    }

    protected JsonSerializer<Object> defaultNullBooleanObjectJsonSerializer() {
        return _nullBooleanSerializer;
    }
}
