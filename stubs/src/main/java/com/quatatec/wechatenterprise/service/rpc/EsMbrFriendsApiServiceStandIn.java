// In-process stand-in for the wechatenterprise EsMbrFriendsApiService: keeps the friend rows (the members' WeCom
// contacts) in Redis (RedisKept), standin:wecomFriend:{esMbrFriendsId} (EsMbrFriendsVO), and queries/updates them; a query matches the fields set on the query object.
package com.quatatec.wechatenterprise.service.rpc;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReflectUtil;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsUpdateVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;
import org.springframework.stereotype.Component;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class EsMbrFriendsApiServiceStandIn implements EsMbrFriendsApiService {

    private final RedisKept kept;

    public EsMbrFriendsApiServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private List<EsMbrFriendsVO> friends() {
        return kept.all("standin:wecomFriend:*", EsMbrFriendsVO.class);
    }

    private ResponseData<Integer> keep(List<EsMbrFriendsVO> rows) {
        rows.forEach(row -> kept.put("standin:wecomFriend:" + row.getEsMbrFriendsId(), row));
        return new ResponseData<>(rows.size());
    }

    /** True when every field set on the query (ignoring lists) equals the row's field; no query matches nothing. */
    private static boolean matches(EsMbrFriendsVO row, Object query) {
        if (query == null) {
            return false;
        }
        Map<String, Object> rowMap = BeanUtil.beanToMap(row);
        return BeanUtil.beanToMap(query, false, true).entrySet().stream()
                .allMatch(e -> e.getValue() instanceof List || !rowMap.containsKey(e.getKey()) || Objects.equals(e.getValue(), rowMap.get(e.getKey())));
    }

    private List<EsMbrFriendsVO> find(Object query) {
        return friends().stream().filter(f -> matches(f, query)).collect(Collectors.toList());
    }

    private static EsMbrFriendsResponseVO out(EsMbrFriendsVO row) {
        return BeanUtil.copyProperties(row, EsMbrFriendsResponseVO.class);
    }

    /** The rows take the set fields of the record, and the fieldmap's fields of the record even when null. */
    private ResponseData<Integer> update(List<EsMbrFriendsVO> rows, EsMbrFriendsVO record, Map<String, Object> fieldmap) {
        for (EsMbrFriendsVO row : rows) {
            BeanUtil.copyProperties(record, row, CopyOptions.create().ignoreNullValue().setIgnoreProperties("esMbrFriendsId"));
            if (fieldmap != null) {
                fieldmap.keySet().stream().filter(field -> ReflectUtil.hasField(EsMbrFriendsVO.class, field))
                        .forEach(field -> BeanUtil.setFieldValue(row, field, BeanUtil.getFieldValue(record, field)));
            }
        }
        return keep(rows);
    }

    /** The rows whose given key fields equal the record's (none when a key field of the record is null). */
    private List<EsMbrFriendsVO> byKeys(EsMbrFriendsVO record, String... keys) {
        for (String key : keys) {
            if (BeanUtil.getFieldValue(record, key) == null) {
                return List.of();
            }
        }
        return friends().stream().filter(f -> Arrays.stream(keys)
                .allMatch(k -> Objects.equals(BeanUtil.getFieldValue(record, k), BeanUtil.getFieldValue(f, k)))).collect(Collectors.toList());
    }

    @Override
    public ResponseData<List<EsMbrFriendsResponseVO>> listByCondition(EsMbrFriendsListRequestVO vo) {
        return new ResponseData<>(find(vo).stream().filter(f -> vo.getMemberCodeList() == null || vo.getMemberCodeList().contains(f.getMemberCode()))
                .map(EsMbrFriendsApiServiceStandIn::out).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<EsMbrFriendsResponseVO>> selectEsMbrFriendList(EsMbrFriendsListRequestVO vo) {
        return listByCondition(vo);
    }

    @Override
    public ResponseData<Integer> updateFriendsCondition(EsMbrFriendsUpdateVO vo) {
        return update(find(vo.getQueryVO()), vo.getRecordVO(), vo.getFieldmap());
    }

    @Override
    public ResponseData<Integer> updateFriendsWithNullAssignFieldByMemberCode(EsMbrFriendsUpdateVO vo) {
        return update(byKeys(vo.getRecordVO(), "memberCode"), vo.getRecordVO(), vo.getFieldmap());
    }

    @Override
    public ResponseData<Integer> updateFriendsWithNullAssignFieldByUnionIdAndBrandId(EsMbrFriendsUpdateVO vo) {
        return update(byKeys(vo.getRecordVO(), "unionId", "brandId"), vo.getRecordVO(), vo.getFieldmap());
    }

    @Override
    public ResponseData<Integer> updateFriendsWithNullAssingFieldBySysCompanyIdAndGuideId(EsMbrFriendsUpdateVO vo) {
        return update(byKeys(vo.getRecordVO(), "sysCompanyId", "guideId"), vo.getRecordVO(), vo.getFieldmap());
    }

    @Override
    public ResponseData<Integer> updateEsMbrFriends(EsMbrFriendsVO model) {
        List<EsMbrFriendsVO> rows = friends().stream().filter(f -> Objects.equals(model.getBrandId(), f.getBrandId())
                && (model.getMemberCode() != null ? model.getMemberCode().equals(f.getMemberCode())
                : model.getUnionId() != null && model.getUnionId().equals(f.getUnionId()))).collect(Collectors.toList());
        return update(rows, model, null);
    }

    @Override
    public ResponseData<Long> insertMbrFriends(EsMbrFriendsVO model) {
        if (model.getEsMbrFriendsId() == null) {
            model.setEsMbrFriendsId(IdUtil.getSnowflakeNextId());
        }
        kept.put("standin:wecomFriend:" + model.getEsMbrFriendsId(), model);
        return new ResponseData<>(model.getEsMbrFriendsId());
    }

    @Override
    public ResponseData<EsMbrFriendsResponseVO> getWxQyFriendsModel(EsMbrFriendsVO model) {
        EsMbrFriendsVO row = find(model).stream().filter(f -> model.getFriendStatusList() == null
                || model.getFriendStatusList().contains(f.getFriendStatus())).findFirst().orElse(null);
        return row == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(out(row));
    }

    @Override
    public ResponseData<EsMbrFriendsVO> getEsMbrFriendsModel(Long sysCompanyId, Long sysBrandId, String unionId, Boolean existsMemberCode, Integer focus) {
        EsMbrFriendsVO row = friends().stream().filter(f -> Objects.equals(sysCompanyId, f.getSysCompanyId())
                && Objects.equals(sysBrandId, f.getBrandId()) && unionId != null && unionId.equals(f.getUnionId())
                && (existsMemberCode == null || existsMemberCode == (f.getMemberCode() != null))
                && (focus == null || focus.equals(f.getFocus()))).findFirst().orElse(null);
        return row == null ? new ResponseData<>(SysResponseEnum.FAILED.getCode(), "数据不存在") : new ResponseData<>(row);
    }

    @Override
    public ResponseData<PageInfo<EsMbrFriendsResponseVO>> getAllAssignWxFriend(Integer pageNo, Integer pageSize, Long sysCompanyId, Long sysBrandId, Integer days) {
        Date since = new Date(System.currentTimeMillis() - (days == null ? 0 : days) * 86_400_000L);
        List<EsMbrFriendsResponseVO> all = friends().stream().filter(f -> Objects.equals(sysCompanyId, f.getSysCompanyId())
                && Objects.equals(sysBrandId, f.getBrandId()) && f.getNewStaffId() != null
                && (days == null || f.getModifiedDate() == null || !f.getModifiedDate().before(since)))
                .map(EsMbrFriendsApiServiceStandIn::out).collect(Collectors.toList());
        int size = pageSize == null || pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        int page = pageNo == null || pageNo < 1 ? 1 : pageNo;
        int from = Math.min((page - 1) * size, all.size());
        PageInfo<EsMbrFriendsResponseVO> pageInfo = new PageInfo<>(all.subList(from, Math.min(from + size, all.size())));
        pageInfo.setPageNum(page);
        pageInfo.setPageSize(size);
        pageInfo.setTotal(all.size());
        pageInfo.setPages((all.size() + size - 1) / size);
        return new ResponseData<>(pageInfo);
    }

    @Override
    public ResponseData<Integer> removeServiceGuide(Object memberInfoModel) {
        Object memberCode = BeanUtil.getProperty(memberInfoModel, "memberCode");
        Object brandId = BeanUtil.getProperty(memberInfoModel, "brandId");
        List<EsMbrFriendsVO> rows = friends().stream().filter(f -> memberCode != null && memberCode.equals(f.getMemberCode())
                && (brandId == null || brandId.equals(f.getBrandId()))).collect(Collectors.toList());
        rows.forEach(f -> f.setServiceGuideId(null));
        return keep(rows);
    }

    @Override
    public ResponseData<Integer> updateUnionIdByMemberCode(String oldUnionId, String unionId) {
        List<EsMbrFriendsVO> rows = friends().stream().filter(f -> oldUnionId != null && oldUnionId.equals(f.getUnionId()))
                .collect(Collectors.toList());
        rows.forEach(f -> f.setUnionId(unionId));
        return keep(rows);
    }
}
