package com.quatatec.members.facade.models.bo;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.utils.tokens.SysAccountPO;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

/**
 * 大对象
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Data
@Builder
public class BatchTaskBo {

    /**
     * 集团id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long sysBrandId;

    /**
     * 批次id
     */
    private String batchId;

    /**
     * 任务总数
     */
    private Long taskCount;

    /**
     * 任务执行成功数量
     */
    private Long successCount;

    /**
     * 是否重试导入标志
     */
    private Boolean retryFlag;

    /**
     * 执行操作的员工信息
     */
    private SysStaffPo sysStaffPo;

    /**
     * 执行操作的门店信息
     */
    private SysStoreVo sysStoreVo;

    /**
     * 会员卡等级map
     */
    private Map<Long, Long> mbrLevelMap;

    /**
     * 登陆管理账户信息
     */
    private SysAccountPO sysAccountPo;

    /**
     * 变动类型
     */
    private Integer changeType;

    /**
     * 变动积分
     */
    private Integer changeIntegral;

    /**
     * 变动明细
     */
    private String changeDetail;

    /**
     * 标签id
     */
    private List<String> labelIds;

    /**
     * 标签名字
     */
    private List<String> labelNames;

    /**
     * excel地址
     */
    private String excelUrl;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 标签集合
     */
    private Map<Long,MemberLabelModel> labelModelMap;

    /**
     * 归属类型
     */
    private Integer type;

    /**
     * 标签id
     */
    private Long labelId;

    /**
     * 标签名称
     */
    private String labelName;

    /**
     * 手机号码
     */
    private List<String> phoneList;
}
