/*
 * Wraps one shared, preconfigured Jackson ObjectMapper. Writers turn any object into JSON text,
 * and readers build a JavaType for the target and all go through read. Writing never throws and
 * falls back to the object's text. Reading returns null for blank input and throws
 * UncheckedIOException for malformed JSON. The mapper is configured once at class load and only
 * used afterwards, which lets all callers share it.
 */
package com.quatatec.members.service.tools;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * JSON 与对象互转 (Jackson). 空串解析为 null; 未知字段忽略; 无属性的对象写作 {}, java.time 类型写作 ISO 文本; 写不出的对象写作其 toString.
 */
public class JacksonUtil {

    /**
     * java.util.Date values are written and read with the yyyy-MM-dd HH:mm:ss pattern instead of
     * epoch milliseconds.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS).disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    public static String bean2Json(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // A null obj never reaches here, since Jackson writes it as "null".
            return String.valueOf(obj);
        }
    }

    public static String list2Json(List<?> list) {
        return bean2Json(list);
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        return read(json, MAPPER.getTypeFactory().constructType(clazz));
    }

    public static <T> T json2Objs(String json, Class<T> clazz) {
        // Delegates unchanged, so it reads a single object of clazz, not a list.
        return json2Obj(json, clazz);
    }

    public static <T> List<T> json2List(String json, Class<T> clazz) {
        // The collection type makes each element a clazz instance; with a plain List target,
        // elements would come back as LinkedHashMap.
        return read(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    public static List<Map> json2List(String json) {
        return json2List(json, Map.class);
    }

    public static Map<String, Object> json2Map(String json) {
        // The anonymous TypeReference keeps the generic Map<String, Object> type, so nested
        // objects come back as maps and arrays as lists.
        return read(json, MAPPER.getTypeFactory().constructType(new TypeReference<Map<String, Object>>() { }));
    }

    private static <T> T read(String json, com.fasterxml.jackson.databind.JavaType type) {
        // Null, empty and whitespace-only input all return null before any parsing.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
