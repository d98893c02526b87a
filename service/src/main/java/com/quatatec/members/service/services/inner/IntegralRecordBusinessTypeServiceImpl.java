/*
 * Resolves integral-record business type codes to descriptions or to IntegralRecordBusinessTypeVo
 * objects. It reads MbrIntegralRecordBusinessTypePO rows through the mapper and caches results in
 * Redis as strings. Rows belong to a company id, and company 0 holds the standard library. Codes
 * carrying the "quatatec-" prefix are sent to company 0 or, for companies that own rows, stripped
 * and resolved through a per-company map from quatatec codes to types. Each lookup reads its Redis
 * key first, queries the database only on a miss, and writes found results back with a 5 or 10
 * minute expiry. Two predicate methods test a code against fixed sets of BusinessTypeEnum codes.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.members.service.config.SwitchConfig;
import com.quatatec.members.service.mappers.MbrIntegralRecordBusinessTypePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class IntegralRecordBusinessTypeServiceImpl implements IntegralRecordBusinessTypeService {

    @Autowired
    private SwitchConfig switchConfig;
    @Autowired
    private MbrIntegralRecordBusinessTypePOMapper mbrIntegralRecordBusinessTypePoMapper;

    /**
     * Marks a code as belonging to the standard library. Several lookups send prefixed codes to
     * company 0, and they prepend the prefix to bare codes when a company has no rows of its own.
     */
    private static final String QUATATEC_BUSINESS_CODE_PREFIX = "quatatec-";
    /**
     * Formatted by cacheKey with the company id first and the code second. The second placeholder
     * is %S, which Java's formatter upper-cases, so company 5 and code "ab" give a key ending in
     * "-findByCode-5-AB". findByCodeImpl and findByCodeCompatibility both read and write under
     * this key.
     */
    private static final String CACHE_KEY_TEMP = "member-IntegralRecordBusinessTypeServiceImpl-findByCode-%s-%S";
    /**
     * Key prefix for the per-company code map. The full key is this text, a colon and the company
     * id, and both convertOnLineTypeToOffline and standardConvertOnLineTypeToOffline use it.
     */
    private String prefixIntegralTypeConvertOnLineToOffline = "prefixIntegralTypeConvert";

    /**
     * Key prefix for single-type entries written by findIntegralRecordBusinessTypeVoByCodeImpl,
     * completed as prefix:companyId:businessCode.
     */
    private String prefixIntegralTypeConvertOnLineToOfflineFindByCode = "prefixIntegralTypeConvertfindByCode";

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Looks the code up under company 0 exactly as given, without checking or adding the prefix,
     * and returns the description or null.
     */
    public String findByQuatatecCode(String quatatecBusinessCode) {
        return findByCodeImpl(quatatecBusinessCode, 0L);
    }

    @Override
    public String findByCode(String businessCode, Long sysCompanyId) {
        // Codes starting with "quatatec-" are treated as standard library (online) codes and looked
        // up under company 0, whatever company is passed.
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)){//如果是以bizvane-开头  就认为是线上的编码
            return findByCodeImpl(businessCode, 0L);
        }else{
            // Bare codes are searched only among the given company's rows, with no fallback to
            // company 0 here, so a miss yields null.
            return findByCodeImpl(businessCode, sysCompanyId);
        }
    }



    /**
     * Routes the same way as findByCode but returns the whole type. A database miss gives an empty
     * object rather than null, because findIntegralRecordBusinessTypeVoByCodeImpl builds one.
     */
    @Override
    public IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCode(String businessCode, Long sysCompanyId){
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)){//如果是以bizvane-开头  就认为是线上的编码

            return findIntegralRecordBusinessTypeVoByCodeImpl(businessCode, 0L);
        }else{

            return findIntegralRecordBusinessTypeVoByCodeImpl(businessCode, sysCompanyId);

        }
    }


    /**
     * Companies with rows of their own resolve through their quatatec-code map. Companies without
     * rows resolve against the standard library, stored under company 0.
     */
    @Override
    public IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByBusinessCodeNew(String businessCode, Long sysCompanyId) {
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
        // The row count alone picks the branch. Any row at all means the company keeps its own
        // types, even if none of them matches this code.
        long count = mbrIntegralRecordBusinessTypePoMapper.countByExample(mbrIntegralRecordBusinessTypePOExample);
        if (count> 0L){//说明是新门店    展示的是门店自己的类型    自定义类型  包包类型
            //自定义 业务类型 和 包包业务类型 都保存在 mbrIntegralRecordBusinessTypePO  业务类型是以bizvane-开头的
            if (businessCode.startsWith("quatatec-")){//包包的业务类型     走新逻辑
                // replace removes every occurrence of "quatatec-", not just the leading one.
                businessCode = businessCode.replace("quatatec-","");
            }
            // Keys of this map are the codes as stored in each row's quatatecCode column. For
            // example, "quatatec-12" becomes "12" above and then matches only a row whose column
            // lists "12".
            Map<String, String> convertOnLineTypeToOfflineMap = convertOnLineTypeToOffline(sysCompanyId);
            if (CollectionUtil.isNotEmpty(convertOnLineTypeToOfflineMap) && convertOnLineTypeToOfflineMap.get(businessCode)!=null){
                // The map value is JSON written by bean2Json, so a fresh object is parsed from it
                // on every call.
                return JacksonUtil.json2Obj(convertOnLineTypeToOfflineMap.get(businessCode), IntegralRecordBusinessTypeVo.class);
            }else {
                // When no mapping matches, a fixed fallback is returned: business code "1",
                // description "调整", and the stripped code as the quatatec code.
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                integralRecordBusinessTypeVo.setQuatatecCode(businessCode);
                integralRecordBusinessTypeVo.setBusinessCode("1");
                integralRecordBusinessTypeVo.setDescription("调整");
                return integralRecordBusinessTypeVo;
            }
        }else {
            // Companies without rows fall back to company 0, whose business codes are looked up in
            // prefixed form, so "12" is searched as "quatatec-12".
            if (!businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)){
                businessCode = QUATATEC_BUSINESS_CODE_PREFIX+businessCode;
            }
            // A miss here returns an empty object, not the fixed fallback used in the branch
            // above.
            return findIntegralRecordBusinessTypeVoByCodeImpl(businessCode, 0L);
        }
    }


    @Override
    public IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByOfflineBusinessCode(String offlineBusiness,Long sysCompanyId){
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
        long count = mbrIntegralRecordBusinessTypePoMapper.countByExample(mbrIntegralRecordBusinessTypePOExample);
        if (count > 0L){
            // Prefixed codes go through the quatatec-code map. That path counts the company's rows
            // a second time.
            if (offlineBusiness.startsWith("quatatec-")){
               return findIntegralRecordBusinessTypeVoByBusinessCodeNew(offlineBusiness,sysCompanyId);
            }else {
                // Bare codes are matched against the company's own business codes. The returned
                // quatatecCode is null because the company id is not 0.
                IntegralRecordBusinessTypeVo recordBusinessTypeVo = findIntegralRecordBusinessTypeVoByCodeImpl(offlineBusiness, sysCompanyId);
                // The empty object returned on a miss has a null business code, so it is replaced
                // by a fallback that echoes the input. For example, "55" gives business code "55"
                // and description "调整", unlike the fixed code "1" used by
                // findIntegralRecordBusinessTypeVoByBusinessCodeNew.
                if (recordBusinessTypeVo == null || recordBusinessTypeVo.getBusinessCode() == null){
                    recordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                    recordBusinessTypeVo.setBusinessCode(offlineBusiness);
                    recordBusinessTypeVo.setDescription("调整");
                }
                return recordBusinessTypeVo;
            }
        }else {
            if (!offlineBusiness.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
                offlineBusiness = QUATATEC_BUSINESS_CODE_PREFIX + offlineBusiness;
            }
            // Same as the standard-library branch of
            // findIntegralRecordBusinessTypeVoByBusinessCodeNew: the prefix is added if absent and
            // company 0 is searched.
            return findIntegralRecordBusinessTypeVoByCodeImpl(offlineBusiness, 0L);
        }
    }



    /**
     * Builds a per-company map from each quatatec code to the matching row's type, held as JSON
     * text. Cached for 10 minutes under "prefixIntegralTypeConvert:<companyId>".
     */
    public Map<String,String> convertOnLineTypeToOffline(Long sysCompanyId){

        String redisKey = this.prefixIntegralTypeConvertOnLineToOffline+":"+sysCompanyId;
        String integralRecordBusinessTypeVoMapStr = redisTemplate.opsForValue().get(redisKey);
        // Cached text is parsed as a raw Map whose values are the JSON strings written further
        // down.
        if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)){
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
        }
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOS = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        // When the company has no rows, nothing is cached, so each call for such a company queries
        // the database again.
        if (CollectionUtil.isEmpty(mbrIntegralRecordBusinessTypePOS)){
            return new HashMap<>();
        }
        Map<String,String> integralRecordBusinessTypeVoMap = new HashMap<>();
        mbrIntegralRecordBusinessTypePOS.stream().forEach(
                mbrIntegralRecordBusinessTypePO ->{
                    if (StringUtils.isNotBlank(mbrIntegralRecordBusinessTypePO.getQuatatecCode())){
                        // A row's quatatecCode may list several codes separated by commas, and each
                        // one becomes its own key. When two rows list the same code, the later row
                        // overwrites the earlier one.
                        String[] quatatecCodes = StringUtils.split(mbrIntegralRecordBusinessTypePO.getQuatatecCode(), ",");
                        // StringUtils.split drops empty tokens but does not trim. So "a,,b" gives
                        // keys "a" and "b", while "a, b" gives "a" and " b".
                        Stream.of(quatatecCodes).forEach(
                                quatatecCode ->{
                                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                                    integralRecordBusinessTypeVo.setQuatatecCode(quatatecCode);
                                    integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                                    integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                                    integralRecordBusinessTypeVoMap.put(quatatecCode,JacksonUtil.bean2Json(integralRecordBusinessTypeVo));

                                }
                        );
                    }
                }
        );


        // A map that ends up empty because every row had a blank quatatecCode is still cached as
        // "{}". That text is not blank, so later reads return the empty map from the cache.
        redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(integralRecordBusinessTypeVoMap), 10L, TimeUnit.MINUTES);

        return integralRecordBusinessTypeVoMap;
    }



    /**
     * 查询标准库的类型
     * @return 以bizvaneCode为键、类型JSON为值的映射
     */
    public Map<String,String> standardConvertOnLineTypeToOffline(){

        // Uses the same key as convertOnLineTypeToOffline(0L), so within the 10 minute expiry each
        // method can return the map the other built. The maps differ: this one keys each row by
        // its whole quatatecCode without splitting and does not skip rows whose quatatecCode is
        // blank.
        String redisKey = this.prefixIntegralTypeConvertOnLineToOffline+":"+0L;
        String integralRecordBusinessTypeVoMapStr = redisTemplate.opsForValue().get(redisKey);
        if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)){
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
        }
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(0L);
        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOList = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        if(CollectionUtils.isEmpty(mbrIntegralRecordBusinessTypePOList)){
            return new HashMap<>();
        }
        Map<String,String> integralRecordBusinessTypeVoMap = new HashMap<>();
        mbrIntegralRecordBusinessTypePOList.stream().forEach(
                mbrIntegralRecordBusinessTypePO ->{
                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                    integralRecordBusinessTypeVo.setQuatatecCode(mbrIntegralRecordBusinessTypePO.getQuatatecCode());
                    integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                    integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                    // Rows sharing a quatatecCode overwrite each other, and the later row in list
                    // order wins.
                    integralRecordBusinessTypeVoMap.put(mbrIntegralRecordBusinessTypePO.getQuatatecCode(),JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
                }
        );

        // Written with a 10 minute expiry, twice the 5 minutes used for single-code entries.
        redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(integralRecordBusinessTypeVoMap), 10L, TimeUnit.MINUTES);

        return integralRecordBusinessTypeVoMap;
    }



    /**
     * Returns the description of the first row whose code and company match exactly, or null.
     * Found descriptions are cached for 5 minutes under cacheKey. Misses are not cached, so a
     * missing code queries the database on every call.
     */
    private String findByCodeImpl(String businessCode, Long sysCompanyId) {
        String description = this.redisTemplate.opsForValue().get(cacheKey(businessCode,sysCompanyId));
        // An empty cached string counts as a miss and falls through to the database.
        if (StringUtils.isNotEmpty(description)){
            return description;
        }
        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        example.createCriteria().andBusinessCodeEqualTo(businessCode).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)){
            return null;
        } else {
            // When several rows match, the first one in the mapper's result order is used.
            description = list.get(0).getDescription();
            redisTemplate.opsForValue().set(cacheKey(businessCode,sysCompanyId),description,5L, TimeUnit.MINUTES);
            return description;
        }
    }


    /**
     * 根据业务类型查询
     * @param businessCode  全是业务类型
     * @param sysCompanyId  企业ID，0表示标准库
     * @return 未查到时返回空对象
     */
    private IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCodeImpl(String businessCode, Long sysCompanyId) {

        // The key holds the company id and the code unchanged, for example
        // prefixIntegralTypeConvertfindByCode:0:quatatec-12.
        String redisKey = this.prefixIntegralTypeConvertOnLineToOfflineFindByCode+":"+sysCompanyId+":"+businessCode;
        String integralRecordBusinessTypeVoStr = redisTemplate.opsForValue().get(redisKey);
        // The cached text is the bean2Json form of the object built below, so it is parsed back
        // into a new instance.
        if (StringUtils.isNotEmpty(integralRecordBusinessTypeVoStr)){
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class);
        }
        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        example.createCriteria().andBusinessCodeEqualTo(businessCode).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)){
            // A miss returns a new empty object with every field null and writes nothing to the
            // cache.
            return new IntegralRecordBusinessTypeVo();
        } else {
            MbrIntegralRecordBusinessTypePO mbrIntegralRecordBusinessTypePO = list.get(0);
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
            integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
            // The quatatec code is filled in only for standard library rows (company 0). Company
            // rows leave it null.
            integralRecordBusinessTypeVo.setQuatatecCode(Long.valueOf(0L).equals(sysCompanyId)?mbrIntegralRecordBusinessTypePO.getQuatatecCode():null);
            integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());

            redisTemplate.opsForValue().set(redisKey,JacksonUtil.bean2Json(integralRecordBusinessTypeVo),5L, TimeUnit.MINUTES);
            return integralRecordBusinessTypeVo;
        }
    }

    /**
     * Searches the company's rows and the standard library together. A bare code also matches its
     * "quatatec-" prefixed form. The result is cached under the caller's code and company, even
     * when it came from company 0.
     */
    @Override
    public String findByCodeCompatibility(String businessCode, Long sysCompanyId) {
        // Reads the same cache key that findByCodeImpl writes. A description cached by findByCode
        // for the same code and company is returned here, and the reverse holds too.
        String description = this.redisTemplate.opsForValue().get(cacheKey(businessCode,sysCompanyId));
        if (StringUtils.isNotEmpty(description)){
            return description;
        }

        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        MbrIntegralRecordBusinessTypePOExample.Criteria criteria = example.createCriteria();
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            criteria.andBusinessCodeEqualTo(businessCode);
        } else {
            // A bare code such as "12" matches business codes "12" or "quatatec-12". A prefixed
            // code matches only itself.
            criteria.andBusinessCodeIn(Arrays.asList(businessCode,QUATATEC_BUSINESS_CODE_PREFIX+businessCode));
        }
        // Rows of the caller's company and of company 0 are fetched together, so the standard
        // library acts as a fallback.
        criteria.andSysCompanyIdIn(Arrays.asList(sysCompanyId,0L));

        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)){
            return null;
        } else {
            // A single row is used whatever its company.
            if (list.size() == 1) {
                description = list.get(0).getDescription();
                redisTemplate.opsForValue().set(cacheKey(businessCode,sysCompanyId),description,5L, TimeUnit.MINUTES);
            } else {
                // When two rows share a company id, for example one company holding both "x" and
                // "quatatec-x", the row whose code equals the requested code is kept.
                Map<Long, MbrIntegralRecordBusinessTypePO> map = list.stream().collect(Collectors.toMap(MbrIntegralRecordBusinessTypePO::getSysCompanyId, Function.identity(), (a, b) -> businessCode.equals(b.getBusinessCode()) ? b : a));

                // The company's own row wins over company 0. For example, for company 7, rows (7,
                // "quatatec-12") and (0, "quatatec-12") give company 7's description.
                MbrIntegralRecordBusinessTypePO po1 = map.get(sysCompanyId);
                if (po1!=null) {
                    description = po1.getDescription();
                    redisTemplate.opsForValue().set(cacheKey(businessCode,sysCompanyId),description,5L, TimeUnit.MINUTES);
                } else {
                    // With no row for the caller's company, every fetched row belongs to company
                    // 0. Because the list is not empty, this entry is present.
                    MbrIntegralRecordBusinessTypePO po2 = map.get(0L);
                    description = po2.getDescription();
                    redisTemplate.opsForValue().set(cacheKey(businessCode,sysCompanyId),description,5L, TimeUnit.MINUTES);
                }
            }
        }
        return description;
    }

    /**
     * Returns true for a null or empty code and for any code equal to one of the enum codes
     * checked below, and false otherwise. Each check stands alone, so their order does not change
     * the result.
     */
    @Override
    public Boolean judgeBusinessTypeDefault(String businessType) {
        if (StringUtils.isEmpty(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGER_GAME_EXPEND.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_REGISGER.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_SMART.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_UPGRADE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_QRCODE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_MANUAL.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_SIGNIN.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_TYPE_BIRTHDAY.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_PREFECT.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_SHARE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_COMSUMPTION_MONEY.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_COMSUMPTION_COUNT.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_INVITATION_OPENCARD.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_MEMORIAL_DAY.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_EVALUATE_AWARD.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.SOCIAL_AFFAIR.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.RED_PACKET_EXPAND_ACTIVIEY.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.SMASH_EGG_ACTIVITY.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.ACTIVITY_BABY_BIRTH.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.SHAKE_AND_SHAKE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TASK_TYPE_QUESTIONNAIRE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.UR_ZERO.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGER_REST.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.GIFT_EXCHANGE.getCode().equals(businessType)){
            return true;
        }
        return false;
    }

    /**
     * Unlike judgeBusinessTypeDefault, a null or empty code returns false here. Only the enum
     * codes checked below return true.
     */
    @Override
    public Boolean judgeBusinessTypeService(String businessType) {
        if (StringUtils.isEmpty(businessType)){
            return false;
        }
        if (BusinessTypeEnum.INTEGER_ADJUST_EXPEND.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGER_EXCHANGE_EXPEND.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGRAL_MALL_CONSUME.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGRAL_MALL_RETURN.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.MICRO_MALL_DECREASE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.MICRO_MALL_INCREASE.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.TAIDI_INTEGRALCOUPON_ADDPOINTS.getCode().equals(businessType)){
            return true;
        }
        if (BusinessTypeEnum.INTEGRAL_EXCHANGE_COUPON.getCode().equals(businessType)){
            return true;
        }
        return false;
    }

    /**
     * Fills the template with the company id as text and then the code. A null company id becomes
     * the text "null" in the key.
     */
    private String cacheKey(String businessCode, Long sysCompanyId) {
        return String.format(CACHE_KEY_TEMP,String.valueOf(sysCompanyId),businessCode);
    }



}
