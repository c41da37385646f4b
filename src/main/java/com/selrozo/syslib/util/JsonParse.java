/*
 * Wraps one shared, lazily created Jackson ObjectMapper and exposes helpers that convert between
 * JSON text, JSON files and Java objects, lists and maps. Callers reach it through getInstance,
 * and every helper uses that same mapper, so a setting changed through JsonMapper affects all
 * later calls. Reading is lenient (single quotes, raw control characters and unknown properties
 * are accepted). When writing, MyBeanSerializerModifier gives null bean properties type-specific
 * output. Parsing helpers catch failures and return null or an empty collection instead of
 * throwing.
 */
package com.selrozo.syslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class JsonParse {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread cannot
     * see the reference before the constructor has finished configuring the mapper.
     */
    private static volatile JsonParse mInstance = null;
    private ObjectMapper objectMapper = null;

    /**
     * All mapper configuration happens here, once, before the instance is published.
     */
    protected JsonParse() {
        objectMapper = new ObjectMapper();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        objectMapper.setDateFormat(fmt);
        // 输入串中可以包含未转义的ASCII控制符
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        // Jackson默认json里只能用双引号，将这个特性打开后，能够接受单引号
        objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        // 设置序列化特性，返回的json不按照key的字母排序
        objectMapper.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, false);
        // 空对象不报异常
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // 为值为NULL的属性指定序列化方式
        objectMapper.setSerializerFactory(objectMapper.getSerializerFactory().withSerializerModifier(
                new MyBeanSerializerModifier()));
        // 是否支持返回空json数组
        objectMapper.configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, true);
        // 允许反序列化时含有bean中没有的属性
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating a mapper.
     */
    public static JsonParse getInstance() {
        if (mInstance == null) {
            synchronized (JsonParse.class) {
                if (mInstance == null) {
                    mInstance = new JsonParse();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live shared mapper, not a copy, so reconfiguring it changes the behaviour of
     * every helper for every caller.
     */
    public ObjectMapper JsonMapper() {
        return objectMapper;
    }

    /**
     * Reads the first type argument of clazz's direct generic superclass and parses json as that
     * type; for example, for class A extends B<C> the JSON is read as C. If clazz's superclass is
     * not parameterized (for example String, whose superclass is Object), nothing is parsed and
     * null is returned.
     */
    public <T> T getGenericObject(String json, Class<T> clazz) {
        T result = null;
        Type type = clazz.getGenericSuperclass();
        if (type != null) {
            if (type instanceof ParameterizedType) {
                ParameterizedType poClass = (ParameterizedType) type;
                Class<T> genericClazz = (Class<T>) poClass.getActualTypeArguments()[0];
                result = (T) getObjectFromJson(json, genericClazz);
            }
        }
        return result;
    }

    public JsonFactory getJsonFactory() {
        return objectMapper.getFactory();
    }

    /**
     * 通过json字符串解析对象
     *
     * @param jsonString JSON字符串
     * @param valueType  对象类型
     * @return 对象实体
     */
    public <T> T getObjectFromJson(String jsonString, Class<T> valueType) {
        T value = null;
        try {
            // Any exception, including malformed JSON, is printed and turned into a null result,
            // so null can mean either a failure or a literal JSON null.
            value = objectMapper.readValue(jsonString, valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 通过json字符串文件构造类型为valueType的对象
     *
     * @param jsonFile  json file对象
     * @param valueType 对象类型
     * @return 对象实体
     */
    public <T> T getObjectFromJson(File jsonFile, Class<T> valueType) {
        T value = null;
        try {
            // Only IOException is caught here, and it is logged with the target type; the method
            // then returns null.
            value = objectMapper.readValue(jsonFile, valueType);
        } catch (IOException e) {
            Log.e("json", "read json failed! type = " + valueType.toString());
        }
        return value;
    }

    /**
     * 通过Object输出json字符串格式
     *
     * @param obj 标准对象
     * @return JSON字符串
     */
    public String getJsonFromObject(Object obj) {
        String json = null;
        try {
            // A write failure leaves json null after the stack trace is printed.
            json = objectMapper.writeValueAsString(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将实例转换为json字符串
     * <p>
     * 返回结果类似：["1"]
     */
    public String getValueArray(Object obj) {
        // convertValue转换实例到对应的实体类型
        JsonNode rootNode = objectMapper.convertValue(obj, JsonNode.class);
        // elements() walks the values of an array or the field values of an object, and yields
        // nothing for a scalar, which gives "[]". asText turns each element into a string, so the
        // list [1, true] becomes ["1","true"].
        Iterator<JsonNode> iterator = rootNode.elements();
        JSONArray jsonArray = new JSONArray();
        while (iterator.hasNext()) {
            JsonNode node = iterator.next();
            jsonArray.put(node.asText());
        }
        return jsonArray.toString();
    }

    /**
     * 将json字符串转换为列表
     *
     * @param json
     * @param clazz
     * @return
     */
    public <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list;
        // Null or empty input, as well as any parse failure below, gives a new empty list, so
        // callers cannot tell the two apart.
        if (TextUtils.isEmpty(json)) {
            list = new ArrayList<>();
        } else {
            try {
                // Building an ArrayList-of-clazz type makes Jackson create clazz elements instead
                // of generic maps.
                JavaType javaType = objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz);
                list = objectMapper.readValue(json, javaType);
            } catch (Exception e) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * <code>
     * 使用:
     *
     * Map<Address, String> address = getHashMap(jsonStr, HashMap.class, Address.class, String.class);
     * </code>
     */
    public <K, V> HashMap<K, V> getHashMap(String json, Class<? extends Map> mapClazz, Class<K>
            clazzK, Class<V> clazzV) {
        HashMap<K, V> map;
        // Null or empty input, as well as any failure below, yields a new empty HashMap.
        if (TextUtils.isEmpty(json)) {
            map = new HashMap<>();
        } else {
            try {
                // mapClazz decides which map Jackson builds; the result is then cast to HashMap,
                // so a map type outside HashMap's hierarchy, such as TreeMap, fails that cast
                // inside the try and also returns an empty map.
                JavaType javaType = objectMapper.getTypeFactory().constructMapType(mapClazz,
                        clazzK, clazzV);
                map = objectMapper.readValue(json, javaType);
            } catch (Exception e) {
                map = new HashMap<>();
            }
        }
        return map;
    }

    /**
     * 将list转json
     *
     * @param list
     * @param <T>
     * @return
     */
    public <T> String listToJsonArray(List<T> list) {
        String json = "";
        // When CollectionUtil.isValid rejects the list, the result is an empty string rather than
        // "[]"; a write failure below also leaves "".
        if (!CollectionUtil.isValid(list)) {
            return json;
        } else {
            try {
                json = objectMapper.writeValueAsString(list);
            } catch (Exception e) {
            }
        }
        return json;
    }

    public void serialize(Object object) {
        try {
            // Writes the JSON to standard output in UTF-8 rather than returning it.
            JsonGenerator jsonGenerator = objectMapper.getFactory().createGenerator(System.out,
                    JsonEncoding.UTF8);
            // 格式化
            if (objectMapper.isEnabled(SerializationFeature.INDENT_OUTPUT)) {
                jsonGenerator.useDefaultPrettyPrinter();
            }
            objectMapper.writeValue(jsonGenerator, object);
        } catch (JsonProcessingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a null String as an empty JSON string and writes any other value unchanged.
     */
    public static class NullStringSerializer extends JsonSerializer<String> {

        @Override
        public void serialize(String value, JsonGenerator jgen,
                              SerializerProvider provider) throws IOException,
                JsonProcessingException {
            if (value == null) {
                jgen.writeString("");
            } else {
                jgen.writeString(value);
            }
        }
    }

    /**
     * 序列化为 null
     */
    public static class NullSerializer extends StdSerializer<Object> {
        /**
         * Ignores the value and always writes JSON null; the schema and format-visitor overrides
         * describe that output as the null type.
         */
        protected NullSerializer(Class<Object> t) {
            super(t);
        }

        @Override
        public void serialize(Object o, JsonGenerator jsonGenerator,
                              SerializerProvider serializerProvider)
                throws IOException, JsonGenerationException {
            jsonGenerator.writeNull();
        }

        @Override
        public JsonNode getSchema(SerializerProvider provider, Type typeHint) throws
                JsonMappingException {
            return createSchemaNode("null");
        }

        @Override
        public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint)
                throws JsonMappingException {
            visitor.expectNullFormat(typeHint);
        }
    }

    public static class NullStringDeSerializer extends JsonDeserializer<String> {
        @Override
        public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException,
                JsonProcessingException {
            // Empty token text, or text equal to "null" in any letter case (for example "NULL" or
            // "Null"), becomes an empty string; any other text is returned as is.
            if (TextUtils.isEmpty(p.getText())) {
                return "";
            } else if ("null".equals(p.getText().toLowerCase())) {
                return "";
            } else {
                return p.getText();
            }
        }
    }

}
