/*
 * Serves member level-change log records: it stores them, lists them a page at a time for the
 * brand of the logged-in user, and returns a single record whose stored level data is expanded
 * with coupon details from the coupon service. Both reads blank the stored before-change data.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.couponfacade.interfaces.CouponDefinitionServiceFeign;
import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.members.facade.models.po.MbrLevelLogPo;
import com.quatatec.members.facade.service.inner.MbrLevelLogService;
import com.quatatec.members.facade.vo.MbrLevelLogVo;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.mappers.MbrLevelLogPoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.utils.tokens.TokenUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrLevelLogServiceImpl implements MbrLevelLogService {

    @Autowired
    private MbrLevelLogPoMapper mbrLevelLogPoMapper;

    @Autowired
    private CouponDefinitionServiceFeign couponDefinitionServiceFeign;

    @Autowired
    private HttpServletRequest request;

    @Override
    public void insert(MbrLevelLogPo mbrLevelLogPo) {
        mbrLevelLogPoMapper.insertSelective(mbrLevelLogPo);
    }

    @Override
    public ResponseData<PageInfo<MbrLevelLogPo>> list(MbrLevelLogVo v, PageVo pageVo) {
        SysAccountPO stageUser = TokenUtils.getStageUser(request);
        // The brand always comes from the token and overrides any brand the caller put in the
        // filter.
        v.setSysBrandId(stageUser.getBrandId());
        // startPage and orderBy apply only to the next query, so they must stay directly before
        // mapper.list; results come newest first by create_date.
        PageHelper.startPage(pageVo.getPageNumber(),pageVo.getPageSize());
        PageHelper.orderBy("create_date desc");
        List<MbrLevelLogPo> list = mbrLevelLogPoMapper.list(v);
        if (list != null){
            for (MbrLevelLogPo mbrLevelLogPo :list) {
                //屏蔽数据
                mbrLevelLogPo.setOldData("");
                mbrLevelLogPo.setNewData("");
            }
        }
        PageInfo<MbrLevelLogPo> page = new PageInfo<>(list);
        ResponseData response = new ResponseData();
        response.setData(page);
        return response;
    }

    @Override
    public ResponseData<MbrLevelLogPo> get(MbrLevelLogVo v) {
        ResponseData response = new ResponseData();
        // A missing id is rejected with a validation code before any query runs.
        if (v.getLevelLogId() == null){
            response.setCode(SysResponseEnum.MODEL_FAILED_VALIDATION.getCode());
            response.setMessage("参数不能为空");
            return response;
        }
        MbrLevelLogPo levelLogPo = mbrLevelLogPoMapper.get(v);
        if (levelLogPo != null){
            //屏蔽数据
            levelLogPo.setOldData("");
            String newData = levelLogPo.getNewData();
            if (StringUtils.isNotEmpty(newData)){
                // newData holds JSON of a level model; its comma-separated couponIds, e.g.
                // "12,15", lead to one coupon-service call per id.
                MbrLevelModelVo vo = JSON.parseObject(newData, MbrLevelModelVo.class);
                if (StringUtils.isNotEmpty(vo.getCouponIds())){
                    String[] split = vo.getCouponIds().split(",");
                    for (String s : split) {
                        Long couponId = Long.parseLong(s);
                        ResponseData<CouponDefinitionPO> byIdRpc = couponDefinitionServiceFeign.findByIdRpc(couponId);
                        // Coupons whose lookup fails or returns null are left out, and the request
                        // still succeeds.
                        if (byIdRpc != null && byIdRpc.getCode() == SysResponseEnum.SUCCESS.getCode()){
                            vo.getCouponDefinitionPos().add(byIdRpc.getData());
                        }
                    }
                }
                // The enriched model replaces the raw JSON, so the returned newData includes the
                // coupon definitions.
                levelLogPo.setNewData(JacksonUtil.bean2Json(vo));
            }
        }
        response.setData(levelLogPo);
        return response;
    }
}
