package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipRequestVO;
import com.quatatec.connectorservice.entity.icrm.AddVipResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.IcrmConnectorServiceFeign;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberSysService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Updates a member's service store, service guide and level, both in the local tables and through
 * the external connectors.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {

	private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

	@Autowired
	private MemberInfoMapper memberInfoMapper;
	@Autowired
	private MemberSysService memberSysService;
	@Autowired
	private StaffServiceRpc staffServiceRpc;
	@Autowired
	private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

	@Autowired
	private ConnectorServiceFeign connectorServiceFeign;

	@Autowired
	private IcrmConnectorServiceFeign icrmConnectorServiceFeign;

	@Autowired
	private MemberLevelMapper memberLevelMapper;

	@Override
	public boolean firstOrderUpdateServiceStore(MemberInfoModel member, String orderServiceStoreCode){
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore : {}, orderSapStoreCode : {}", JSON.toJSONString(member), orderServiceStoreCode);
		try{

			//判断更新服务门店
			boolean updateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(),member.getBrandId(), member.getMemberCode());
			if(!updateServiceStoreFlag)return false;

			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			batchUpdateMemberInfoVo.setServiceStoreId(getStoreIdByBrandMaster(member, orderServiceStoreCode));
			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			// Changing the store on a first order also records the member's source as first order.
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);

			return true;
		}catch (Exception e){
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 首次下单更新服务门店和服务导购
	 *
	 * @param member              会员
	 * @param orderServiceStoreCode 订单的门店code
	 * @param orderServiceGuideCodeList 订单的导购code
	 * @return 是否更新成功
	 */
	@Override
	public boolean firstOrderUpdateServiceStoreAndGuide(MemberInfoModel member, String orderServiceStoreCode, List<String> orderServiceGuideCodeList, int serviceGuideType) {
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStoreAndGuide : {}, orderSapStoreCode : {},orderServiceGuideCodeList:{}", JSON.toJSONString(member), orderServiceStoreCode,orderServiceGuideCodeList);
		try {
			//判断更新服务门店
			boolean canUpdateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());

			//更新服务门店和品牌导购
			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			//是否允许修改服务门店
			if (canUpdateServiceStoreFlag) {
				//设置新的服务门店
				batchUpdateMemberInfoVo.setServiceStoreId(getStoreIdByBrandMaster(member, orderServiceStoreCode));
			} else {
				//设置原服务门店
				batchUpdateMemberInfoVo.setServiceStoreId(member.getServiceStoreId());
			}

			// 判断是否可以更新服务导购
			boolean canUpdateServiceGuideFlag = memberSysService.canUpdateServiceGuide(member.getServiceStoreId(), member.getServiceGuideId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());

			log.info("orderServiceGuideCodeList ={}",orderServiceGuideCodeList);
			// The guide may change only when the rule allows it and the order carries at least one
			// guide code. A null or empty list disables it.
			if (canUpdateServiceGuideFlag && CollectionUtils.isNotEmpty(orderServiceGuideCodeList)) {
				//只取集合中的第一条数据
				canUpdateServiceGuideFlag=true;
			}else {
				canUpdateServiceGuideFlag=false;
			}

			//是否允许修改服务导购
			if (canUpdateServiceGuideFlag) {
				// Only the first code is used, in the list's iteration order; the copy just allows
				// indexed access. Any further guide codes are ignored.
				String serviceGuideCode=new ArrayList<>(orderServiceGuideCodeList).get(0);
				log.info("serviceGuideCode={}",serviceGuideCode);

				// A code of "0" skips the staff lookup, so the guide id stays null and the check
				// below turns the guide update off.
				if (!"0".equals(serviceGuideCode)){ //不是0时才去查询
					// This never returns null: on a failed or empty lookup it returns a blank
					// SysStaffPo whose id is null, which the check below then treats as "no guide
					// to set".
					SysStaffPo sysStaffPo = getSysStaffPoByCode(serviceGuideCode, member.getSysCompanyId(),serviceGuideType);
					//设置服务导购id
					batchUpdateMemberInfoVo.setServiceGuideId(sysStaffPo.getSysStaffId());
				}
			}

			//服务导购不为空才去修改服务导购
			if (canUpdateServiceGuideFlag && batchUpdateMemberInfoVo.getServiceGuideId() == null) {
				// Allowed-but-unresolved guides must not reach the batch update, otherwise the
				// request would go out with a null guide id.
				canUpdateServiceGuideFlag = false;
			}

			log.info("canUpdateServiceStoreFlag={},canUpdateServiceGuideFlag={}",canUpdateServiceStoreFlag,canUpdateServiceGuideFlag);
			//皆为false时,不调用修改接口
			if (!canUpdateServiceStoreFlag && !canUpdateServiceGuideFlag) {
				return false;
			}

			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);

			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	private SysStaffPo getSysStaffPoByCode(String serviceGuideCode,Long sysCompanyId,int serviceGuideType){
		/*根据导购标识和企业ID获取员工信息*/
		ResponseData<SysStaffPo> sysStaffPoResponseData;
		// Type 1 treats the code as a staff id; any other value, not just 2, treats it as an
		// employee number.
		if (1==serviceGuideType){
			//'服务导购类型(1.会员保存的codeList属于staffId , 2.服务导购员工号List) staffId'
			sysStaffPoResponseData = staffServiceRpc.getStaffPoByStaffId(serviceGuideCode, sysCompanyId);
		}else {
			//'服务导购类型(1.会员保存的codeList属于staffId , 2.服务导购员工号List) 员工号'
			sysStaffPoResponseData = staffServiceRpc.getStaffInfoByCode(serviceGuideCode,sysCompanyId);
		}
		// Start from an empty object so the caller can read getSysStaffId() without a null check;
		// the id is simply null when the lookup fails.
		SysStaffPo sysStaffPo = new SysStaffPo();
		if (sysStaffPoResponseData == null || sysStaffPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPoResponseData.getData() == null) {
			log.info("staffServiceRpc#getStaffInfoByCode查询导购失败:serviceGuideCode:{},SysCompanyId:{}",serviceGuideCode,sysCompanyId);

		}else {
			sysStaffPo=sysStaffPoResponseData.getData();
		}
		return sysStaffPo;
	}

	private Set<String> getHashSetByList(List<String> orderServiceGuideCodeList){
		Set<String> hashSet= new HashSet<>();
		if (CollectionUtils.isNotEmpty(orderServiceGuideCodeList)){
			hashSet.addAll(orderServiceGuideCodeList);
		}
		return hashSet;
	}

	/**
	 * A null store id is rejected before any rule check or write.
	 */
	public boolean firstOrderUpdateServiceStore(MemberInfoModel member, Long orderServiceStoreId) {
		log.info("MemberInfoServiceImpl firstOrderUpdateServiceStore : {}, orderServiceStoreId : {}", JSON.toJSONString(member), orderServiceStoreId);
		if (orderServiceStoreId == null) {
			return false;
		}
		try {
			//判断更新服务门店
			boolean updateServiceStoreFlag = memberSysService.canUpdateServiceStore(member.getServiceStoreId(), member.getSysCompanyId(), member.getBrandId(), member.getMemberCode());
			// When the store may not change, nothing is written and false is returned.
			if (!updateServiceStoreFlag) {
				return false;
			}

			BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
			batchUpdateMemberInfoVo.setSysCompanyId(member.getSysCompanyId());
			batchUpdateMemberInfoVo.setBrandId(member.getBrandId());
			batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(member.getMemberCode()));
			batchUpdateMemberInfoVo.setServiceStoreId(orderServiceStoreId);
			//修改入会门店时同时修改会员来源
			batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getMsg());
			batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_FIRST_ORDER.getCode());
			batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}

	}

	/**
	 * description:线下修改归属门店，通过接口调用
	 * param:  member, offlineStoreCode
	 */
	public void updateMemberServiceStoreOffline(MemberInfoModel member,String offlineStoreCode) {
		MemberInfoUpdateRequestVO vo = new MemberInfoUpdateRequestVO();
		vo.setErpId(member.getErpId());
		vo.setBrandId(member.getBrandId());
		vo.setServiceStoreCode(offlineStoreCode);
		vo.setOfflineCardNo(member.getOfflineCardNo());
		vo.setName(member.getName());
		//性别转化
		if (StringUtils.isNotEmpty(member.getGender()) && "1".equals(member.getGender())){
			member.setGender("1");
		}else if (StringUtils.isNotEmpty(member.getGender()) && "2".equals(member.getGender())){
			member.setGender("0");
		}
		vo.setGender(member.getGender());
		//vo其他属性的赋值
		if (member.getLevelId() != null) {
			MbrLevelModel model = memberLevelMapper.queryLevelBasicInfo(member.getLevelId());
			if(model != null){
				vo.setNewLevelCode(model.getOfflineLevelCode());
				vo.setNewLevelName(model.getLevelName());
			}
		}
		// The connector expects compact dates, for example 15 March 1990 becomes "19900315"; a
		// null birthday is sent as null.
		vo.setBirthday(member.getBirthday() != null ? DateUtil.format(member.getBirthday(), "yyyyMMdd") : null);

		Result result = connectorServiceFeign.updateUseInfo(vo);
		// A non-success code throws IllegalArgumentException carrying the connector's message. It
		// is not caught here, so it reaches the caller.
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());

	}

	public void updateMemberServiceStoreAllWay(MemberInfoModel memberInfoModel) {
		try {
			//调用连接器同步服务门店,成功后更新会员表
			MemberInfoUpdateRequestVO requestVO = new MemberInfoUpdateRequestVO();
			requestVO.setErpId(memberInfoModel.getErpId());
			requestVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
			requestVO.setBrandId(memberInfoModel.getBrandId());
			requestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
			//vo其他属性的赋值
			if (memberInfoModel.getLevelId() != null) {
				MbrLevelModel model = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
				if(model != null){
					requestVO.setNewLevelCode(model.getOfflineLevelCode());
					requestVO.setNewLevelName(model.getLevelName());
				}
			}
			requestVO.setBirthday(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), "yyyyMMdd") : null);

			log.info("connectorServiceFeign.updateUseInfo :requestVO:{}", JacksonUtil.bean2Json(requestVO));
			Result result = connectorServiceFeign.updateUseInfo(requestVO);
			// The local service store is written only after the connector reports success. Any
			// failure, including this assertion, is only logged by the catch below and never
			// reaches the caller.
			Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());
			//更新会员表服务门店
			memberInfoMapper.updateServiceStore(memberInfoModel);

		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
	}

	@Override
	public MemberInfoModel findByErpId(String erpId, Long companyId, Long brandId) {
		// The lookup uses the ERP id alone; phone and card number are passed as null.
		return memberInfoMapper.findMemberInfoByPhoneCardNoErpid(null, null, erpId, companyId, brandId);
	}

	@Override
	public void updateMemberLevelByMemberCode(String memberCode, Long newLevelId, String newLevelCode) {
		MemberInfoModel memberInfoModel = new MemberInfoModel();
		memberInfoModel.setMemberCode(memberCode);
		memberInfoModel.setLevelId(newLevelId);
		memberInfoModel.setOfflineLevelCode(newLevelCode);
		memberInfoMapper.updateMemberLevelByMemberCode(memberInfoModel);
	}

	@Override
	public void updateMemberLevelOffline361(String erpId, String cardNo,
											String phone, Long brandId, String levelCode) {
		log.info("MemberInfoServiceImpl updateMemberLevelOffline361 : {}", erpId);
		AddVipRequestVO addVipRequestVO = new AddVipRequestVO();
		addVipRequestVO.setBrandId(brandId);
		addVipRequestVO.setSource("999");
		addVipRequestVO.setTel(phone);
		addVipRequestVO.setVip_code(cardNo);
		addVipRequestVO.setCustomer_code(erpId);
		addVipRequestVO.setLevel_code(levelCode);
		Result<AddVipResponseVO> result = icrmConnectorServiceFeign.addVip(addVipRequestVO);
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());
	}

	@Override
	public void updateMemberLevelToEs(String memberCode, Long newLevelId, String newLevelCode,
									  Long companyId, Long brandId) {
		asyncEsAndDbSaveService.syncSaveEsMembers(memberCode, newLevelId, newLevelCode, companyId, brandId);
	}

	@Override
	public void updateMemberLevelOffline(String erpId, String cardNo, String phone,
                                         String newLevelCode, Long brandId) {
		MemberInfoUpdateRequestVO requestVO = new MemberInfoUpdateRequestVO();
		requestVO.setErpId(erpId);
		requestVO.setLevelCode(newLevelCode);
		requestVO.setBrandId(brandId);
		requestVO.setOfflineCardNo(cardNo);
		// Only the level code is pushed, keyed by ERP id, brand and offline card number.
		Result result = connectorServiceFeign.updateUseInfo(requestVO);
		Assert.isTrue(SysResponseEnum.SUCCESS.getCode()==result.getCode(),result.getMessage());

	}
}
