/*
 * Encrypts sensitive values in MyBatis mapper parameters before a statement runs, then decrypts
 * the results and the same parameters afterwards, so callers only ever see plaintext. This happens
 * only when the company resolved for the call is in a configured list. The company id is read from
 * the parameter's companyId or sysCompanyId keys, or looked up from a brand id over RPC. It is
 * cached in a per-thread map together with the mapper Method. Every helper reads that cache, and
 * intercept clears it in a finally block after each statement. Parameters are walked by runtime
 * type: maps, classes whose names end in "Example" (by rewriting criterion values), lists, and
 * beans whose @EncryptCardNo fields are processed. The AES key and IV are static and are loaded
 * from EncryptPhoneProperties when the Spring context is injected.
 */
package com.quatatec.members.facade.utils;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.redisutils.SpringContextHolder;
import com.quatatec.utils.responseinfo.ResponseData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Wraps Executor.update and both query overloads. Only the six-argument query carries a prebuilt
 * BoundSql at index 5, which intercept has to patch. The bean exists only when the property
 * aes.mybatisPlugin is "true".
 */
@Intercepts({@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})})
@Component
@ConditionalOnProperty(name = "aes.mybatisPlugin", havingValue = "true")

/**
 * @Description 加解密插件
 */
public class CryptoCardNoPlugin implements Interceptor, ApplicationContextAware {
    private final static Logger log = LoggerFactory.getLogger(CryptoCardNoPlugin.class);
    // Static and filled in setApplicationContext. needEncrypt and checkService dereference it, so
    // it must be set before any statement is intercepted.
    private static EncryptPhoneProperties encryptPhoneProperties = null;
    private BrandServiceRpc brandServiceRpc;
    // Per-thread map with two keys: the resolved company id under "sysCompanyId" and the mapper
    // Method under "method". Both keys are removed after each interception, but the map itself is
    // kept.
    private static ThreadLocal<Map<String, Object>> mapThreadLocal = new ThreadLocal();

    // Key and IV passed to every PhoneEncryptUtil call. They are static so the static helpers can
    // share them.
    protected static String KEY = null;
    protected static String IV = null;


    // A statement id such as "listUsers_COUNT" marks a count query. Its result is not decrypted,
    // and the suffix is stripped to find the mapper method.
    private static final String COUNT_SUFFIX = "_COUNT";
    // A class name ending in this suffix is treated as a criteria object carrying oredCriteria,
    // criteria, condition, value and secondValue fields.
    private static final String EXAMPLE_SUFFIX = "Example";
    private static final String SYS_COMPANY_ID = "sysCompanyId";
    private static final String COMPANY_ID = "companyId";
    private static final String SYS_BRAND_ID = "sysBrandId";
    private static final String BRAND_ID = "brandId";
    private static final String METHOD = "method";
    private static final String SELECT_BY_PRIMARY_KEY = "selectByPrimaryKey";
    private static final String ORED_CRITERIA = "oredCriteria";
    private static final String CRITERIA = "criteria";
    private static final String CONDITION = "condition";
    private static final String VALUE = "value";
    private static final String SECOND_VALUE = "secondValue";

    // Column names whose criterion values parseMapForExample copies into the parameter map. They
    // are matched as underscore prefixes such as "sys_brand_id".
    private static final List<String> columnNameList = Arrays.asList(SYS_COMPANY_ID, COMPANY_ID, SYS_BRAND_ID, BRAND_ID);

    public CryptoCardNoPlugin() {
    }

    // Runs in two phases. The first resolves the mapper method, checks whether the parameter's
    // company needs encryption, and encrypts the parameter in place; any exception there is only
    // logged and the statement still runs. The second runs the statement, decrypts the result, and
    // decrypts the parameter back.
    public Object intercept(Invocation invocation) throws Throwable {
        String methodName = null;
        Method method = null;
        Object parameter = null;
        try {
            // 获得执行方法的参数
            final Object[] args = invocation.getArgs();
            // The id is the full mapper path, e.g. "a.b.UserMapper.selectByExample", which gives
            // methodName "selectByExample".
            MappedStatement mappedStatement = (MappedStatement) args[0];

            // 获取mapper方法及类路径
            String methodPath = mappedStatement.getId();

            // 获取方法名
            methodName = methodPath.substring(methodPath.lastIndexOf(".") + 1);
            // return 方法
            method = getMethod(methodPath);

            // args[0]是 MappedStatement
            // args[1]是 mapper方法的参数对象
            if (method != null && args.length > 1) {
                //入参不为null
                if (args[1] != null && needEncrypt((parameter = args[1]))) {
                    //将method塞入到local_thread,加密方法进行对应处理
                    setLocalMethod(method);
                    // Mutates the caller's parameter object directly.
                    this.paramByDataTypeCrypt(parameter, method, PhoneEncryptUtil.EncryptDecryptPhoneEnum.ENCRYPT);

                    String invocationMethodName = invocation.getMethod().getName();
                    // The six-argument query received a BoundSql built before encryption. Its
                    // parameterObject is replaced with the one from a freshly built BoundSql,
                    // while the old SQL text and additional parameters are kept.
                    if (StrUtil.equals(invocationMethodName, "query") && args.length > 5) {
                        // 需要重新生成 boundSql来查询
                        BoundSql boundSqlOld = (BoundSql) args[5];
                        BoundSql boundSqlNew = mappedStatement.getBoundSql(parameter);
                        ReflectUtil.setFieldValue(boundSqlOld, "parameterObject", boundSqlNew.getParameterObject());
                        args[5] = boundSqlOld;
                    } else if (StrUtil.equals(invocationMethodName, "update") && args.length == 2) {
                        // The parameter was changed in place, so this writes back the same
                        // reference.
                        args[1] = (parameter);
                    }
                }
            }
        } catch (Exception e) {
            log.error("PhoneCryptoPlugin encrypt exception: {}", e);
        }

        Object resultObj = null;
        try {
            resultObj = invocation.proceed();
            // Reuses the company id cached in the first phase. If none was cached, it tries to
            // derive one from the result object itself.
            if (method != null && needEncrypt(resultObj)) {
                // count 查询的结果只是条数，不解密；入参仍要解密回来
                if (!isEndWithCount(methodName)) {
                    resultObj = resultByDataTypeDecrypt(resultObj);
                }
                // parameter is non-null only when the first phase reached needEncrypt; a null
                // parameter returns at once.
                this.paramByDataTypeCrypt(parameter, method, PhoneEncryptUtil.EncryptDecryptPhoneEnum.DECRYPT);
                // 结果对象已就地解密，清除一级缓存，避免再次命中时重复解密
                ((Executor) invocation.getTarget()).clearLocalCache();
            }
        } catch (ClassNotFoundException e) {
            log.error("PhoneCryptoPlugin decrypt exception: {}", e);
        } finally {
            // Clears the company id and method so the next statement on a pooled thread resolves
            // its own company.
            removeLocalBrandId();
        }

        return resultObj;
    }

    // Loads the mapper interface by name, then searches the class of its Spring bean. Matching is
    // by name only, so overloaded mapper methods are not told apart.
    private Method getMethod(String methodPath) throws ClassNotFoundException {
        String methodName = methodPath.substring(methodPath.lastIndexOf(".") + 1);
        String classPath = methodPath.substring(0, methodPath.lastIndexOf("."));
        Class<?> clazz = this.getClass().getClassLoader().loadClass(classPath);
        Object bean = SpringContextHolder.getBean(clazz);
        Class<?> realClass = bean.getClass();
        Method method = ReflectUtil.getMethodByName(realClass, methodName);

        //如果找不到方法，先去掉_count，再进行一次查找
        if (method == null && isEndWithCount(methodName)) {
            // For example, "listUsers_COUNT" is retried as "listUsers".
            method = ReflectUtil.getMethodByName(realClass, methodName.substring(0, methodName.length() - COUNT_SUFFIX.length()));
        }
        return method;
    }

    /**
     * @param paramObj:
     * @Description 根据特定类型加解密
     */
    private void paramByDataTypeCrypt(Object paramObj, Method method, PhoneEncryptUtil.EncryptDecryptPhoneEnum encryptDecryptPhoneEnum) throws Exception {
        // A Map has its values walked. An Example-named object goes to selectForExample. List
        // elements whose class carries @EncryptCardNo are recursed. Anything else has its
        // annotated fields processed.
        if (paramObj == null || method == null) {
            return;
        }
        String className = paramObj.getClass().getName();
        if (paramObj instanceof Map) {
            Map<Object, Object> paramMap = (Map) paramObj;
            // The same object can sit under several keys of a MyBatis parameter map, such as its
            // @Param name and "param1". The identity set stops it from being encrypted or
            // decrypted twice.
            Set<Object> processed = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Map.Entry<Object, Object> entry : paramMap.entrySet()) {
                Object value = entry.getValue();
                if (value == null || !processed.add(value)) {
                    continue;
                }
                // Lists are always recursed, but only their annotated elements are changed.
                if (value instanceof List) {
                    this.paramByDataTypeCrypt(value, method, encryptDecryptPhoneEnum);
                    continue;
                }
                EncryptCardNo annotation = value.getClass().getAnnotation(EncryptCardNo.class);

                // 若是javabean对象，且有注解，则走具体的加解密逻辑
                if (annotation != null || isEndWithExample(value.getClass().getName())) {
                    this.paramByDataTypeCrypt(value, method, encryptDecryptPhoneEnum);
                }
            }
        } else if (isEndWithExample(className)) {
            selectForExample(method, paramObj, encryptDecryptPhoneEnum);
        } else if (paramObj instanceof List) {
            List paramList = (List) paramObj;
            for (Object ob : paramList) {
                if (ob == null) {
                    continue;
                }
                Class<?> aClass = ob.getClass();
                EncryptCardNo annotation = aClass.getAnnotation(EncryptCardNo.class);

                // 若是javabean对象，且有注解，则走具体的加解密逻辑
                if (annotation != null) {
                    this.paramByDataTypeCrypt(ob, method, encryptDecryptPhoneEnum);
                }
            }
        } else {
            // A bean with no @EncryptCardNo fields passes through unchanged.
            this.phoneFieldProcess(paramObj, encryptDecryptPhoneEnum);
        }
    }

    /**
     * @param paramObj:
     * @Description 根据特定类型解密
     */
    private Object resultByDataTypeDecrypt(Object paramObj) throws ClassNotFoundException {
        // Only decrypts. List elements are written back with set(i, ...), so a result list must be
        // mutable, and the same list is returned. A single object is decrypted only when its class
        // carries the annotation.
        PhoneEncryptUtil.EncryptDecryptPhoneEnum encryptDecryptPhoneEnum = PhoneEncryptUtil.EncryptDecryptPhoneEnum.DECRYPT;
        if (paramObj == null) {
            return paramObj;
        }
        if (paramObj instanceof List) {
            List paramList = (List) paramObj;

            for (int i = 0; i < paramList.size(); i++) {
                Object ob = paramList.get(i);
                if (ob == null) {
                    continue;
                }
                Class<?> aClass = ob.getClass();
                EncryptCardNo annotation = aClass.getAnnotation(EncryptCardNo.class);

                // 若是javabean对象，且有注解，则走具体的加解密逻辑
                if (annotation != null) {
                    // The recursive call takes the non-list branch, decrypts the element's fields
                    // in place, and returns the same object.
                    ob = resultByDataTypeDecrypt(ob);
                }
                paramList.set(i, ob);
            }
        } else {
            Class<?> aClass = paramObj.getClass();
            EncryptCardNo annotation = aClass.getAnnotation(EncryptCardNo.class);

            // 若是javabean对象，且有注解，则走具体的加解密逻辑
            if (annotation != null) {
                phoneFieldProcess(paramObj, encryptDecryptPhoneEnum);
            }
        }
        return paramObj;
    }

    /**
     * @param paramObj:
     * @Description 字符串加解密
     */
    private String stringParameterProcess(String paramObj, PhoneEncryptUtil.EncryptDecryptPhoneEnum encryptDecryptPhoneEnum) {
        // Checks again against the cached company id only. A company outside the list returns the
        // input unchanged. Any AES failure is rethrown unchecked.
        try {
            Long localCompanyId = getLocalCompanyId();
            Method localMethod = getLocalMethod();
            // Encrypting with no cached company only logs. needEncrypt() then returns false, so
            // the value stays plaintext.
            if (localCompanyId == null && encryptDecryptPhoneEnum.getCode() == PhoneEncryptUtil.EncryptDecryptPhoneEnum.ENCRYPT.getCode()) {
                log.error("encrypt phone brandId is null stringParameterProcess paramObj: {}, method: {}", JacksonUtil.bean2Map(paramObj), JacksonUtil.bean2Json(localMethod));
            }
            boolean needEncrypt = needEncrypt();
            if (!needEncrypt) {
                return paramObj;
            }
            if (encryptDecryptPhoneEnum.getCode() == PhoneEncryptUtil.EncryptDecryptPhoneEnum.ENCRYPT.getCode()) {
                //加密
                paramObj = PhoneEncryptUtil.encryptAES(KEY, IV, paramObj);
            } else {
                paramObj = PhoneEncryptUtil.decryptAES(KEY, IV, paramObj);
            }
            return paramObj;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    // FieldUtils also returns annotated fields inherited from superclasses. A field declared as
    // String or a supertype such as Object takes the string branch, and its value is cast to
    // String. A List field is replaced by a new list with nulls dropped and strings processed,
    // e.g. ["a", null] becomes a one-element list.
    private void phoneFieldProcess(Object parameter, PhoneEncryptUtil.EncryptDecryptPhoneEnum encryptDecryptPhoneEnum) {
        Class<?> aClass = parameter.getClass();
        List<Field> fieldsListWithAnnotation = FieldUtils.getFieldsListWithAnnotation(aClass, EncryptCardNo.class);
        if (CollUtil.isNotEmpty(fieldsListWithAnnotation)) {
            //获取companyId
            Long localCompanyId = getLocalCompanyId();
            Method localMethod = getLocalMethod();
            if (localCompanyId == null && encryptDecryptPhoneEnum.getCode() == PhoneEncryptUtil.EncryptDecryptPhoneEnum.ENCRYPT.getCode()) {
                log.error("encrypt phone brandId is null phoneFieldProcess parameter: {}, method: {}", JacksonUtil.bean2Map(parameter), JacksonUtil.bean2Json(localMethod));
            }
            fieldsListWithAnnotation.stream().forEach(field -> {
                try {
                    Object value = ReflectUtil.getFieldValue(parameter, field);
                    if (value != null) {
                        if (field.getType().isAssignableFrom(String.class)) {
                            value = (stringParameterProcess((String) value, encryptDecryptPhoneEnum));
                        } else if (field.getType().isAssignableFrom(List.class)) {
                            List list = (List) value;
                            value = list.stream().filter(ObjectUtil::isNotNull).map(o ->
                                    o instanceof String ? stringParameterProcess((String) o, encryptDecryptPhoneEnum) : o
                            ).collect(Collectors.toList());
                        }
                        ReflectUtil.setFieldValue(parameter, field, value);
                    }
                } catch (Exception e) {
                    // While encrypting, this reaches intercept's first catch and is only logged.
                    // While decrypting, it propagates to the mapper caller.
                    throw new RuntimeException(e);
                }
            });
        }
    }

    private void selectForExample(Method method, Object parameter) {
        selectForExample(method, parameter, PhoneEncryptUtil.EncryptDecryptPhoneEnum.ENCRYPT);
    }

    // Finds the entity type from the return type of selectByPrimaryKey on the class declaring the
    // mapper method. For each annotated String or List field of that entity, every criterion in
    // every oredCriteria group is scanned. A field cardNo matches conditions starting with
    // "card_no", such as "card_no =" or "card_no in".
    private void selectForExample(Method method, Object parameter, PhoneEncryptUtil.EncryptDecryptPhoneEnum encryptDecryptPhoneEnum) {
        Class<?> declaringClass = method.getDeclaringClass();
        // 获取 po 实体类对象，通过 selectByPrimaryKey 方法的返回值
        Method selectByPrimaryKeyMethod = ReflectUtil.getMethodByName(declaringClass, SELECT_BY_PRIMARY_KEY);
        Class<?> poClass = null;
        if (selectByPrimaryKeyMethod != null) {
            poClass = selectByPrimaryKeyMethod.getReturnType();
        }
        // Without selectByPrimaryKey the entity is unknown, so the criteria are left unchanged.
        if (poClass == null) {
            log.warn("selectForExample: poClass is null, method:{}", method.getName());
            return;
        }
        // 获取po有 @EncryptCardNo 注解的字段
        List<Field> fieldsListWithAnnotation = FieldUtils.getFieldsListWithAnnotation(poClass, EncryptCardNo.class);
        if (CollUtil.isEmpty(fieldsListWithAnnotation)) {
            return;
        }
        fieldsListWithAnnotation.stream().filter(
                f -> f.getType().equals(String.class) || f.getType().isAssignableFrom(List.class)
        ).forEach(f -> {
            String name = f.getName();
            // oredCriteria is re-read for each annotated field, so every field scans all criteria.
            List<Object> oredCriteriaList = (List<Object>) ReflectUtil.getFieldValue(parameter, ORED_CRITERIA);
            if (CollUtil.isEmpty(oredCriteriaList)) {
                return;
            }
            List<Object> criteriaList = oredCriteriaList.stream()
                    .filter(ObjectUtil::isNotNull)
                    .map(oredCriteria -> (List<Object>) ReflectUtil.getFieldValue(oredCriteria, CRITERIA))
                    .filter(ObjectUtil::isNotNull)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
            if (CollUtil.isEmpty(criteriaList)) {
                return;
            }
            criteriaList.forEach(criteria -> {
                String condition = (String) ReflectUtil.getFieldValue(criteria, CONDITION);
                if (StrUtil.startWith(condition, StrUtil.toUnderlineCase(name))) {
                    try {
                        Object value = ReflectUtil.getFieldValue(criteria, VALUE);
                        if (value != null) {
                            if (value instanceof List) {
                                List<Object> valueList = (List) value;
                                // The processed values go into a new list, dropping nulls, which
                                // replaces value.
                                value = valueList.stream().filter(ObjectUtil::isNotNull).map(o ->
                                        o instanceof String ? (stringParameterProcess((String) o, encryptDecryptPhoneEnum)) : o
                                ).collect(Collectors.toList());
                            } else if (value instanceof String) {
                                value = (stringParameterProcess((String) value, encryptDecryptPhoneEnum));
                            }
                            ReflectUtil.setFieldValue(criteria, VALUE, value);
                        }

                        // secondValue holds the upper bound of a between condition and is
                        // processed the same way.
                        Object secondValue = ReflectUtil.getFieldValue(criteria, SECOND_VALUE);
                        if (secondValue != null) {
                            if (secondValue instanceof List) {
                                List<Object> valueList = (List) secondValue;
                                secondValue = valueList.stream().filter(ObjectUtil::isNotNull).map(o ->
                                        o instanceof String ? stringParameterProcess((String) o, encryptDecryptPhoneEnum) : o
                                ).collect(Collectors.toList());
                            } else if (secondValue instanceof String) {
                                secondValue = (stringParameterProcess((String) secondValue, encryptDecryptPhoneEnum));
                            }
                            ReflectUtil.setFieldValue(criteria, SECOND_VALUE, secondValue);
                        }
                    } catch (Exception e) {
                        // A failure affects only this criterion; the remaining criteria are still
                        // processed.
                        log.error("selectForExample process field {} error", name, e);
                    }
                }
            });
        });
    }

    // Reads only the first oredCriteria group. For each criterion and each listed column, a
    // condition starting with that column copies its value into paramMap. For example,
    // "sys_brand_id in" with [null, 12] puts sysBrandId as 12. String values are not copied, and a
    // later matching criterion overwrites an earlier one.
    private static void parseMapForExample(Object parameter, Map<Object, Object> paramMap) {
        List<Object> oredCriteriaList;
        if (parameter instanceof Map) {
            oredCriteriaList = (List<Object>) ((Map<?, ?>) parameter).get(ORED_CRITERIA);
        } else {
            oredCriteriaList = (List<Object>) ReflectUtil.getFieldValue(parameter, ORED_CRITERIA);
        }

        if (CollUtil.isEmpty(oredCriteriaList)) {
            return;
        }
        // 处理 OredCriteria
        Object oredCriteria = oredCriteriaList.get(0);

        List<Object> criteriaList = (List<Object>) ReflectUtil.getFieldValue(oredCriteria, CRITERIA);

        criteriaList.forEach(criteria -> {
            String condition = (String) ReflectUtil.getFieldValue(criteria, CONDITION);

            // 条件以企业或品牌字段开头 eg:sys_brand_id_in,sys_brand_id_between
            columnNameList.stream().forEach(columnName -> {
                Object value = ReflectUtil.getFieldValue(criteria, VALUE);
                if (StrUtil.startWith(condition, StrUtil.toUnderlineCase(columnName)) && value != null) {
                    if (value instanceof List) {
                        List<Object> valueList = (List) value;
                        //集合取第一条非null值
                        paramMap.put(columnName, valueList.stream().filter(ObjectUtil::isNotNull).findFirst().get());
                    } else if (value instanceof Number) {
                        paramMap.put(columnName, value);
                    }
                }
            });
        });
    }

    // Looks up in this order: the cached id, then sysCompanyId, then companyId, then sysBrandId or
    // brandId resolved through BrandServiceRpc. Any id found is cached, so later calls in the same
    // interception reuse it.
    private static Long getSysCompanyIdFromObj(Object paramObj) {
        Long sysCompanyId = getLocalCompanyId();
        if (sysCompanyId == null && paramObj != null) {
            HashMap<Object, Object> paramMap = new HashMap<>(16);
            parseParameter(paramObj, paramMap);
            // 优先获取sysCompanyId
            Object sysCompanyIdObj = paramMap.getOrDefault(SYS_COMPANY_ID, paramMap.get(COMPANY_ID));
            if (sysCompanyIdObj != null) {
                sysCompanyId = Long.valueOf(sysCompanyIdObj.toString());
            } else {
                // 优先获取sysBrandId
                Object sysBrandIdObj = paramMap.getOrDefault(SYS_BRAND_ID, paramMap.get(BRAND_ID));
                // The brand lookup is skipped when the configured service name is "centerstage".
                if (sysBrandIdObj != null && checkService()) {
                    Long sysBrandId = Long.valueOf(sysBrandIdObj.toString());
                    ResponseData<SysBrandPo> brandByID = SpringContextHolder.getApplicationContext().getBean(BrandServiceRpc.class).getBrandByID(sysBrandId);
                    // A non-success response or a missing brand leaves the id null, so no
                    // encryption is done.
                    if (brandByID.getCode() == SysResponseEnum.SUCCESS.getCode() && brandByID.getData() != null) {
                        sysCompanyId = brandByID.getData().getSysCompanyId();
                    }
                }
            }
        }
        if (sysCompanyId != null) {
            setLocalCompanyId(sysCompanyId);
        }
        return sysCompanyId;
    }

    // Flattens a parameter into one key-value map. For a Map, String and Number values are copied
    // by key and other values are recursed. For a List, only the first element is used. Example
    // objects go through their criteria. Other beans are converted with JacksonUtil. A later key
    // overwrites an earlier one.
    private static void parseParameter(Object paramObj, Map<Object, Object> map) {
        if (paramObj == null) {
            return;
        }
        // Primitive wrappers carry no named keys, so they add nothing.
        if (paramObj instanceof Number || paramObj instanceof Boolean || paramObj instanceof Character) {
            return;
        }
        String className = paramObj.getClass().getName();
        // 若参数是Map，且里面参数->value为javabean，则解析该javabean，获取其中的品牌ID
        // 若是javabean类，则进行通用解析
        if (paramObj instanceof Map) {
            Map<String, Object> paramMap = (Map) paramObj;

            //Example类型
            Set<String> keySet = paramMap.keySet();
            // A map holding an oredCriteria entry is read as criteria first, and its other entries
            // are still copied.
            if (keySet.contains(ORED_CRITERIA)) {
                parseMapForExample(paramObj, map);
            }

            for (Iterator iterator = paramMap.keySet().iterator(); iterator.hasNext(); ) {
                Object next = iterator.next();
                Object nextValue = paramMap.get(next);
                if (nextValue == null) {
                    continue;
                }
                if (nextValue instanceof String || nextValue instanceof Number) {
                    map.put(next, nextValue);
                } else {
                    parseParameter(nextValue, map);
                }

            }
        } else if (paramObj instanceof List) {
            List<Object> list = (List) paramObj;
            if (CollUtil.isNotEmpty(list)) {
                // Only the first element is inspected, so ids in later elements are not
                // considered.
                Object o = list.get(0);
                if (o != null) {
                    parseParameter(o, map);
                }
            }
        } else if (isEndWithExample(className)) {
            parseMapForExample(paramObj, map);
        } else {
            try {
                Map<String, Object> stringObjectMap = JacksonUtil.bean2Map(paramObj);
                if (stringObjectMap != null) {
                    map.putAll(stringObjectMap);
                }
            } catch (Exception e) {
                // A conversion failure is logged, and whatever keys were already collected remain.
                log.info("parseParameter error:{}", e);
            }
        }

    }

    private static boolean isEndWithCount(String methodName) {
        return methodName.endsWith(COUNT_SUFFIX);
    }

    private static boolean isEndWithExample(String className) {
        return className.endsWith(EXAMPLE_SUFFIX);
    }

    // Creates the per-thread map lazily before storing.
    private static void setLocalCompanyId(Long sysCompanyId) {
        if (mapThreadLocal.get() == null) {
            mapThreadLocal.set(new HashMap<>());
        }
        mapThreadLocal.get().put(SYS_COMPANY_ID, sysCompanyId);
    }

    private static void setLocalMethod(Method method) {
        if (mapThreadLocal.get() == null) {
            mapThreadLocal.set(new HashMap<>());
        }
        if (method != null) {
            mapThreadLocal.get().put(METHOD, method);
        }
    }

    // True only when a company id resolves and appears in the configured sysCompanyIdList.
    private static boolean needEncrypt(Object object) {
        boolean flag = false;
        Long localCompanyId = getSysCompanyIdFromObj(object);
        // 企业在配置的加密企业列表中才需要加解密
        if (localCompanyId != null) {
            List<Long> sysCompanyIdList = encryptPhoneProperties.getSysCompanyIdList();
            flag = CollUtil.contains(sysCompanyIdList, localCompanyId);
        }
        return flag;
    }

    private static void removeLocalBrandId() {
        Map<String, Object> stringObjectMap = mapThreadLocal.get();
        if (stringObjectMap != null) {
            stringObjectMap.remove(SYS_COMPANY_ID);
            stringObjectMap.remove(METHOD);
        }
    }

    // Creates an empty per-thread map on first access and returns null.
    public static Long getLocalCompanyId() {
        Map<String, Object> stringObjectMap = mapThreadLocal.get();
        if (stringObjectMap == null) {
            mapThreadLocal.set(new HashMap<>());
            return null;
        } else {
            return (Long) stringObjectMap.get(SYS_COMPANY_ID);
        }
    }

    // Used only for error logging when a company id is missing.
    public static Method getLocalMethod() {
        return (Method) mapThreadLocal.get().get(METHOD);
    }

    // With a null argument, the decision rests only on the thread-local company id.
    public static boolean needEncrypt() {
        return needEncrypt(null);
    }

    // MyBatis proxies the target only for the signatures listed in @Intercepts.
    public Object plugin(Object target) {
        return Plugin.wrap(target, this);
    }

    // Takes no MyBatis properties; configuration comes from the EncryptPhoneProperties bean.
    public void setProperties(Properties properties) {
    }


    // Overwrites the static configuration, key and IV each time a context is injected.
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        //获取加密配置及密钥
        encryptPhoneProperties = applicationContext.getBean(EncryptPhoneProperties.class);

        KEY = encryptPhoneProperties.getKey();
        IV = encryptPhoneProperties.getIv();
        if (KEY != null && IV != null) {
            log.info("初始化加密私钥成功");
        }
    }


    // False only when the configured service name equals "centerstage".
    private static boolean checkService() {
        if ("centerstage".equals(encryptPhoneProperties.getService())) {
            return false;
        } else {
            return true;
        }
    }

}
