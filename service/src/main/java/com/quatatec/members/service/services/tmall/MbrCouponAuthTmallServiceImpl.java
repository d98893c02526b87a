/*
 * Keeps a local record, per company and brand, of a shop authorization, and builds an OAuth
 * authorize link from settings fetched from a remote coupon service. The read and status-update
 * methods check the required ids and then hand the whole VO to the mapper. The add-or-update
 * method first pushes the brand id and shop name to the remote service through the Feign client.
 * Only when that call succeeds does it insert or update the local row. Each method builds a
 * ResponseData that starts as a failure, so every early return carries a failure code with a
 * message, and the code is switched to success only at the end.
 */
package com.quatatec.members.service.services.tmall;

import com.quatatec.channelsservice.models.tmallcoupon.po.TmCouponMerchantPO;
import com.quatatec.channelsservice.models.vo.AuthorizationVo;
import com.quatatec.channelsservice.rpc.TmallCouponServiceFeign;
import com.quatatec.members.facade.models.po.MbrCouponAuthTmallPO;
import com.quatatec.members.facade.service.tmall.MbrCouponAuthTmallService;
import com.quatatec.members.facade.vo.MbrCouponAuthTmallVo;
import com.quatatec.members.service.mappers.MbrCouponAuthTmallPOMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service
@Component
public class MbrCouponAuthTmallServiceImpl implements MbrCouponAuthTmallService{

    private static final Logger log = LoggerFactory.getLogger(MbrCouponAuthTmallServiceImpl.class);

    private static Logger logger = LoggerFactory.getLogger(MbrCouponAuthTmallServiceImpl.class);

    /**
     * Mapper over the local authorization table; it is queried with the whole VO once the company
     * and brand ids are known to be set.
     */
    @Autowired
    MbrCouponAuthTmallPOMapper mbrCouponAuthTmallPoMapper;

    /**
     * Remote client used for two calls: syncing the merchant and brand, and fetching the app key
     * and callback used to build the authorize link.
     */
    @Autowired
    TmallCouponServiceFeign tmallCouponServiceFeign;

    @Override
    public ResponseData<MbrCouponAuthTmallVo> getMbrCouponAuthTmall(@Valid MbrCouponAuthTmallVo vo) {

        ResponseData responseData = new ResponseData();
        // Starting in the failed state lets each validation branch return after setting only its
        // message.
        responseData.setCode(SysResponseEnum.FAILED.getCode());

        //判断传输接口内容是否为空
        if (null == vo.getSysCompanyId()){
            responseData.setMessage("企业id不能为空!");
            return responseData;
        }
        if (null == vo.getSysBrandId()){
            responseData.setMessage("品牌id不能为空!");
            return responseData;
        }
        //判断查询的企业的品牌是否存在
        MbrCouponAuthTmallPO mbrCouponAuthTmallPo = mbrCouponAuthTmallPoMapper.queryMbrCouponAuthTmall(vo);
        responseData.setData(mbrCouponAuthTmallPo);
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());

        return responseData;
    }

    /**
     * All four fields are required. The remote sync runs before any local write, so a failed sync
     * leaves the local table untouched.
     */
    @Override
    public com.quatatec.utils.responseinfo.ResponseData addAndUpdateMbrCouponAuthTmall(MbrCouponAuthTmallVo vo){
        ResponseData responseData = new ResponseData();
        // Starts with code 100, the same value the remote result check below treats as failure;
        // the validation branches return with this code.
        responseData.setCode(100);

        //判断传输接口内容是否为空
        if (null == vo.getSysCompanyId()){
            responseData.setMessage("企业id不能为空!");
            return responseData;
        }
        if (null == vo.getSysBrandId()){
            responseData.setMessage("品牌id不能为空!");
            return responseData;
        }
        if (null == vo.getTmallShopName()){
            responseData.setMessage("店铺名称不能为空！");
            return responseData;
        }
        if (null == vo.getTmallShopPassword()){
            responseData.setMessage("淘口令不能为空！");
            return responseData;
        }
        // Only the brand id and shop name are sent to the remote service; the company id and shop
        // password stay local.
        TmCouponMerchantPO po = new TmCouponMerchantPO();
        po.setBrandId(vo.getSysBrandId());
        po.setSellerName(vo.getTmallShopName());
        ResponseData result = tmallCouponServiceFeign.saveCouponSellerAndBrand(po);
        // A null result or code 100 counts as a failed sync, and the method returns FAILED before
        // the local table is read or written.
        if (null== result || result.getCode() == 100){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("同步数据失败");
            return responseData;
        }
        //判断当前企业下是否已经存在该品牌的商品，不存在就新建
            MbrCouponAuthTmallPO mbrCouponAuthTmallPo = mbrCouponAuthTmallPoMapper.queryMbrCouponAuthTmall(vo);
            MbrCouponAuthTmallPO newMbrCouponAuthTmallPo = new MbrCouponAuthTmallPO();
            // A new row starts with grant status 0, remark "0", valid set to true, and create and
            // modified dates both set to now.
            if (mbrCouponAuthTmallPo == null){
                //为空就添加进中间表
                newMbrCouponAuthTmallPo.setSysCompanyId(vo.getSysCompanyId());
                newMbrCouponAuthTmallPo.setSysBrandId(vo.getSysBrandId());
                newMbrCouponAuthTmallPo.setGrantStatus(0);
                newMbrCouponAuthTmallPo.setTmallShopName(vo.getTmallShopName());
                newMbrCouponAuthTmallPo.setTmallShopPassword(vo.getTmallShopPassword());
                newMbrCouponAuthTmallPo.setTrace("insert mbrCouponAuthTmallPo");
                newMbrCouponAuthTmallPo.setRemark("0");
                newMbrCouponAuthTmallPo.setCreateDate(new Date());
                newMbrCouponAuthTmallPo.setModifiedDate(new Date());
                newMbrCouponAuthTmallPo.setValid(true);
                mbrCouponAuthTmallPoMapper.insertSelective(newMbrCouponAuthTmallPo);
            }else{
                // The grant status is taken from the request only while the shop name is
                // unchanged. For example, with "A" stored, a request for "A" with status 1 stores
                // 1, but a request for "B" resets the status to 0.
                if (mbrCouponAuthTmallPo.getTmallShopName().equals(vo.getTmallShopName())){
                    mbrCouponAuthTmallPo.setGrantStatus(vo.getGrantStatus());
                }else{
                    mbrCouponAuthTmallPo.setGrantStatus(0);
                }
                // The update overwrites the ids, shop name, password and modified date, and keeps
                // the stored create date.
                mbrCouponAuthTmallPo.setSysCompanyId(vo.getSysCompanyId());
                mbrCouponAuthTmallPo.setSysBrandId(vo.getSysBrandId());
                mbrCouponAuthTmallPo.setTmallShopName(vo.getTmallShopName());
                mbrCouponAuthTmallPo.setTmallShopPassword(vo.getTmallShopPassword());
                mbrCouponAuthTmallPo.setModifiedDate(new Date());
                mbrCouponAuthTmallPoMapper.updateMbrCouponAuthTmall(mbrCouponAuthTmallPo);
            }
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }

    @Override
    public com.quatatec.utils.responseinfo.ResponseData getCouponAuthTmallUrl() {

        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());

        // A null response, or a response with null data, fails before any field is read.
        ResponseData<AuthorizationVo> responseDataAuthVo = tmallCouponServiceFeign.getTmCouponAuthInfo();
        if (responseDataAuthVo == null || responseDataAuthVo.getData() == null){
            responseData.setMessage("跳转失败");
            return responseData;
        }
        AuthorizationVo authVo = responseDataAuthVo.getData();

        String clientId = authVo.getAppkey();
        // 授权码应用回调页面
        String redictUrl = authVo.getRedictUrl();

        // The app key and the callback URL are both required, because each becomes a query
        // parameter of the authorize link.
        if (clientId == null){
            responseData.setMessage("跳转失败");
            return responseData;
        }
        if (redictUrl == null){
            responseData.setMessage("跳转失败");
            return responseData;
        }

        StringBuffer buffer = new StringBuffer();
        // Builds an authorization-code request: response_type=code, client_id from the app key,
        // redirect_uri from the callback, and fixed state and view values. The values are appended
        // exactly as fetched.
        buffer.append("https://oauth.taobao.com/authorize?response_type=code")
                .append("&client_id=" + clientId)
                .append("&redirect_uri=" + redictUrl)
                .append("&state=1212&view=web");
        log.info("拼接的url ："+buffer);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        responseData.setData(buffer);
        return responseData;
    }

    /**
     * Only the brand id is checked here; the mapper receives the whole VO and decides which rows
     * and fields change.
     */
    @Override
    public ResponseData updateCouponAuthTmallStatus(@Valid MbrCouponAuthTmallVo vo) {
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());

        //判断传输接口内容是否为空
        if (vo.getSysBrandId() == null){
            responseData.setMessage("品牌id不能为空!");
            return responseData;
        }
        mbrCouponAuthTmallPoMapper.updateCouponAuthTmallStatus(vo);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }
}
