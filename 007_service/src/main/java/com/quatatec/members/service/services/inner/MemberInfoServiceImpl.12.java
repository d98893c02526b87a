package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.customized.facade.constants.MbrFrozenRecordConstants;
import com.quatatec.customized.facade.models.vo.CusMbrFrozenRecordVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.models.po.QaAudienceLabelTypePO;
import com.quatatec.members.facade.models.po.QaAudienceLabelTypePOExample;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchSwitchVO;
import com.quatatec.members.facade.vo.QaAudienceLabelTypeiVo;
import com.quatatec.members.service.mappers.ESMemberExtendModelMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrSwitchPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.QaAudienceLabelTypePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.RequestContextUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {

	private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

	@Autowired
	private MemberInfoMapper memberInfoMapper;
	@Autowired
	private StoreServiceRpc storeServiceRpc;
	@Autowired
	private MbrSwitchPOMapper mbrSwitchPoMapper;
	@Autowired
	private QaAudienceLabelTypePOMapper qaAudienceLabelTypePOMapper;
	@Autowired
	private ESMemberExtendModelMapper esMemberExtendModelMapper;
	@Autowired
	private MbrWxChannelMapper mbrWxChannelMapper;
	@Autowired
	private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
	@Autowired
	private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;
	@Autowired
	private MbrTaoBaoPOMapper mbrTaoBaoPOMapper;
	@Autowired
	private CoreTraceFeign coreTraceFeign;
	@Autowired
	private SysAccountServiceRpc sysAccountServiceRpc;

	@Value("${shangfan.sysCompanyId}")
	private Long shangfanCompanyId;
	@Value("${c361.companyId}")
	private Long c361CompanyId;

	/**
	 * 冻结记录落表输入类
	 * @param instance 会员信息
	 * @param brandId 品牌ID
	 * @return 冻结记录
	 */
	private CusMbrFrozenRecordVo fullData(MemberInfoModel instance, Long brandId){
		CusMbrFrozenRecordVo cusMbrFrozenRecordVo = new CusMbrFrozenRecordVo();
		//调用中台查询门店信息
		ResponseData<SysStoreVo> sysStoreVo = null;
		try {
			sysStoreVo = storeServiceRpc.getSysStoreById(instance.getServiceStoreId());
		}catch (Exception e){
			log.error("调用中台查询门店接口出错,异常："+e);
		}
		if(sysStoreVo==null||sysStoreVo.getCode()==SysResponseEnum.FAILED.getCode()
				||sysStoreVo.getData()==null){
			log.error("未查询到对应的门店信息,当前门店id:{}",instance.getServiceStoreId());
		}else {
			SysStoreVo storeVo = sysStoreVo.getData();
			cusMbrFrozenRecordVo.setServiceStoreCode(storeVo.getSysStoreOnlineCode());
			cusMbrFrozenRecordVo.setServiceStoreName(storeVo.getStoreName());
		}
		cusMbrFrozenRecordVo.setSysCompanyId(instance.getSysCompanyId());
		cusMbrFrozenRecordVo.setSysBrandId(brandId);
		cusMbrFrozenRecordVo.setMemberCode(instance.getMemberCode());
		cusMbrFrozenRecordVo.setCardNo(instance.getCardNo());
		cusMbrFrozenRecordVo.setErpId(instance.getErpId());
		cusMbrFrozenRecordVo.setName(instance.getName());
		cusMbrFrozenRecordVo.setPhone(instance.getPhone());
		cusMbrFrozenRecordVo.setLevelCode(String.valueOf(instance.getLevelId()));
		cusMbrFrozenRecordVo.setLevelName(instance.getLevelName());
		cusMbrFrozenRecordVo.setFrozenRecord(UUIDUtil.getUuid16());
		cusMbrFrozenRecordVo.setWhiteList(MbrFrozenRecordConstants.WHITELIST_N);
		Date nowTime= new Date();
		cusMbrFrozenRecordVo.setCreateDate(nowTime);
		cusMbrFrozenRecordVo.setModifiedDate(nowTime);
		return cusMbrFrozenRecordVo;
	}
	
    public static ResponseData getFailedData(String message) {
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        responseData.setMessage(message);
        return responseData;
    }

	@Transactional
    @Override
    public ResponseData<String> integralSwitch(BatchSwitchVO batchSwitchVO) {
        log.info("enter integralSwitch param:batchSwitchVO:{}", JacksonUtil.bean2Json(batchSwitchVO));
        SysAccountPO sysAccountPo = RequestContextUtil.currentLoginUser();
        MbrSwitchPOExample example = new MbrSwitchPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
                andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
                andMemberCodeIn(batchSwitchVO.getMemberCodes());
        List<MbrSwitchPO> mbrSwitchPos = mbrSwitchPoMapper.selectByExample(example);
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrSwitchPos)) {
            List<String> enableMember = mbrSwitchPos.stream().filter(po -> po.getIntegralSwitch().
                    equals(1)).map(po -> po.getMemberCode()).collect(Collectors.toList());
            List<String> disableMember = mbrSwitchPos.stream().filter(po -> po.getIntegralSwitch().
                    equals(0)).map(po -> po.getMemberCode()).collect(Collectors.toList());

            updateIntegralSwitch(enableMember, sysAccountPo, 1, 0);
            updateIntegralSwitch(disableMember, sysAccountPo, 0, 1);

            //输入的会员信息去除有记录的会员信息
            batchSwitchVO.getMemberCodes().removeAll(mbrSwitchPos.stream().map(MbrSwitchPO::getMemberCode).collect(Collectors.toList()));
        }

        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(batchSwitchVO.getMemberCodes())) {
            List<MbrSwitchPO> poList = batchSwitchVO.getMemberCodes().stream().map(vo -> {
                MbrSwitchPO switchPo = new MbrSwitchPO();
                switchPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
                switchPo.setSysBrandId(sysAccountPo.getBrandId());
                switchPo.setIntegralSwitch(0);
                switchPo.setGrowthSwitch(1);
                switchPo.setMemberCode(vo);
                switchPo.setCreateUserId(sysAccountPo.getSysAccountId());
                switchPo.setCreateUserName(sysAccountPo.getName());
                switchPo.setCreateDate(new Date());
                return switchPo;
            }).collect(Collectors.toList());
            mbrSwitchPoMapper.batchInsertSwitch(poList);
        }
        return ResponseUtil.getSuccessData("success");
    }

	private void updateIntegralSwitch(List<String> memberCodes, SysAccountPO sysAccountPo, int originStatus, int currentStatus) {
		if (cn.hutool.core.collection.CollectionUtil.isEmpty(memberCodes)) {
			return;
		}
		MbrSwitchPO record = new MbrSwitchPO();
		record.setIntegralSwitch(currentStatus);
		MbrSwitchPOExample example = new MbrSwitchPOExample();
		example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
				andSysBrandIdEqualTo(sysAccountPo.getBrandId()).andMemberCodeIn(memberCodes).
				andIntegralSwitchEqualTo(originStatus);
		mbrSwitchPoMapper.updateByExampleSelective(record, example);
	}

	@Transactional
    @Override
    public ResponseData<String> growthSwitch(BatchSwitchVO batchSwitchVO) {
        log.info("enter growthSwitch param:batchSwitchVO:{}", JacksonUtil.bean2Json(batchSwitchVO));
        SysAccountPO sysAccountPo = RequestContextUtil.currentLoginUser();
        MbrSwitchPOExample example = new MbrSwitchPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
                andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
                andMemberCodeIn(batchSwitchVO.getMemberCodes());
        List<MbrSwitchPO> mbrSwitchPos = mbrSwitchPoMapper.selectByExample(example);
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrSwitchPos)) {
            List<String> enableMember = mbrSwitchPos.stream().filter(po -> po.getGrowthSwitch().
                    equals(1)).map(po -> po.getMemberCode()).collect(Collectors.toList());
            List<String> disableMember = mbrSwitchPos.stream().filter(po -> po.getGrowthSwitch().
                    equals(0)).map(po -> po.getMemberCode()).collect(Collectors.toList());

            updateGrowthSwitch(enableMember, sysAccountPo, 1, 0);
            updateGrowthSwitch(disableMember, sysAccountPo, 0, 1);

            //输入的会员信息去除有记录的会员信息
            batchSwitchVO.getMemberCodes().removeAll(mbrSwitchPos.stream().map(MbrSwitchPO::getMemberCode).collect(Collectors.toList()));
        }

        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(batchSwitchVO.getMemberCodes())) {
            List<MbrSwitchPO> poList = batchSwitchVO.getMemberCodes().stream().map(vo -> {
                MbrSwitchPO switchPo = new MbrSwitchPO();
                switchPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
                switchPo.setSysBrandId(sysAccountPo.getBrandId());
                switchPo.setIntegralSwitch(1);
                switchPo.setGrowthSwitch(0);
                switchPo.setMemberCode(vo);
                switchPo.setCreateUserId(sysAccountPo.getSysAccountId());
                switchPo.setCreateUserName(sysAccountPo.getName());
                switchPo.setCreateDate(new Date());
                return switchPo;
            }).collect(Collectors.toList());
            mbrSwitchPoMapper.batchInsertSwitch(poList);
        }
        return ResponseUtil.getSuccessData("success");
    }

	private void updateGrowthSwitch(List<String> memberCodes, SysAccountPO sysAccountPo, int originStatus, int currentStatus) {
		if (cn.hutool.core.collection.CollectionUtil.isEmpty(memberCodes)) {
			return;
		}
		MbrSwitchPO record = new MbrSwitchPO();
		record.setGrowthSwitch(currentStatus);
		MbrSwitchPOExample example = new MbrSwitchPOExample();
		example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).
				andSysBrandIdEqualTo(sysAccountPo.getBrandId()).
				andMemberCodeIn(memberCodes).andGrowthSwitchEqualTo(originStatus);
		mbrSwitchPoMapper.updateByExampleSelective(record, example);
	}

	@Override
	public ResponseData<List<QaAudienceLabelTypePO>> queryQaLabelList(QaAudienceLabelTypeiVo vo) {
		log.info("enter queryQaLabelList method !");
		PageHelper.startPage(vo.getPageNumber(), vo.getPageSize());

		QaAudienceLabelTypePOExample example = new QaAudienceLabelTypePOExample();
		example.createCriteria().andSysCompanyIdEqualTo(vo.getSysCompanyId())
				.andSysBrandIdEqualTo(vo.getBrandId())
				.andValidEqualTo(Boolean.TRUE);
		List<QaAudienceLabelTypePO> audienceLabelTypePOList
				= qaAudienceLabelTypePOMapper.selectByExample(example);

		PageInfo pageInfo = new PageInfo(audienceLabelTypePOList);
		return ResponseUtil.getSuccessData(pageInfo);
	}

	@Override
	public ResponseData deleteTestMember(String phones, Long brandId) {
		if (StringUtils.isEmpty(phones) || brandId == null) {
			return ResponseUtil.getFailedData(null, "参数为空");
		}
		//初始化默认的测试会员
		List<String> testPhoneList = new ArrayList<>();
		testPhoneList.add("10000000001");
		testPhoneList.add("10000000002");
		testPhoneList.add("10000000003");
		testPhoneList.add("10000000004");
		testPhoneList.add("10000000005");
		testPhoneList.add("10000000006");
		testPhoneList.add("10000000007");
		testPhoneList.add("10000000008");
		testPhoneList.add("10000000009");
		testPhoneList.add("10000000010");
		testPhoneList.add("10000000011");
		testPhoneList.add("10000000012");
		testPhoneList.add("10000000013");
		testPhoneList.add("10000000014");
		testPhoneList.add("10000000015");
		testPhoneList.add("10000000016");
		testPhoneList.add("10000000017");
		//判断传入的值是一个还是多个
		if (phones.contains(",")) {
			List<String> phoneList = Arrays.asList(phones.split(","));
			//判断传入的手机号是否是所定义的测试会员
			for (String phone : phoneList) {
				if (testPhoneList.contains(phone)) {
					MemberInfoModel memberInfoByPhone = memberInfoMapper.findMemberInfoByPhone(phone, shangfanCompanyId, brandId);
					if (memberInfoByPhone != null) {
						//删除会员信息
						memberInfoMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除ES会员信息
						esMemberExtendModelMapper.deleteByMemberCode(shangfanCompanyId,brandId,memberInfoByPhone.getMemberCode());
						//删除会员微信信息
						mbrWxChannelMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除会员消费行为
						mbrConsumeBehaviorMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除会员电子会员卡
						mbrElectCardMembersPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
						//删除淘宝会员
						mbrTaoBaoPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());

						//删除用户轨迹
						coreTraceFeign.deleteTraceRecordByUnionId(memberInfoByPhone.getWxUnionId());
					}
				}
			}

		} else {
			if (testPhoneList.contains(phones)) {
				MemberInfoModel memberInfoByPhone = memberInfoMapper.findMemberInfoByPhone(phones, shangfanCompanyId, brandId);
				if (memberInfoByPhone != null) {
					//删除会员信息
					memberInfoMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除ES会员信息
					esMemberExtendModelMapper.deleteByMemberCode(shangfanCompanyId,brandId,memberInfoByPhone.getMemberCode());
					//删除会员微信信息
					mbrWxChannelMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除会员消费行为
					mbrConsumeBehaviorMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除会员电子会员卡
					mbrElectCardMembersPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());
					//删除淘宝会员
					mbrTaoBaoPOMapper.deleteByMemberCode(shangfanCompanyId, brandId, memberInfoByPhone.getMemberCode());

					//删除用户轨迹
					coreTraceFeign.deleteTraceRecordByUnionId(memberInfoByPhone.getWxUnionId());
				}
			}
		}


		return ResponseUtil.getSuccessData(null);
	}

	/***
	 * 鉴权
	 * 按账号设置企业ID、可见门店及线上组织范围
	 */
	@Override
	public MembersInfoSearchVo accountAuthorityFilter(SysAccountPO sysAccountPo, MembersInfoSearchVo searchVo) {
		searchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
		// 拿到该账户可以查询的 所有可见门店ID
		ResponseData<List<Long>> storeIds = null;
		try {
			storeIds = sysAccountServiceRpc.getAllStoreIds(sysAccountPo.getSysAccountId(), sysAccountPo.getBrandId());
		} catch (Exception e) {
			log.error("findAllMemberInfo", e);
		}
		if (storeIds != null) {
			searchVo.setStoreList(storeIds.getData());
		}
		log.info("MembersInfoSearchVo by companyId:{} storeList:{}", searchVo.getSysCompanyId(), searchVo.getStoreList());
		searchVo.setOnlineOrgCode(OnlineOrgScopeUtil.normalize(sysAccountPo.getOnlineOrgCode()));
		// 该企业带线上组织的账号按条件查询时，不限制门店和线上组织范围
		if (c361CompanyId.equals(searchVo.getSysCompanyId())
				&& org.apache.commons.lang3.StringUtils.isNotEmpty(sysAccountPo.getOnlineOrgCode())
				&& org.apache.commons.lang3.StringUtils.isNotBlank(searchVo.getConditions())) {
			searchVo.setStoreList(null);
			searchVo.setOnlineOrgCode(null);
		}
		return searchVo;
	}

	@Override
	public MembersInfoSearchVo resolveRedisAdvancedSearchData(MembersInfoSearchVo searchVo) {
		dealGuide(searchVo);
		dealStroe(searchVo);
		dealProduct(searchVo);
		dealProductProperties(searchVo);
		dealProductSpecs(searchVo);
		return searchVo;
	}

}
