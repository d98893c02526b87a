/*
 * Declares the import of distribution member info from a member model and a URL string. Callers
 * must handle MemberException, and also MalformedURLException for a malformed URL.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.net.MalformedURLException;

import org.springframework.stereotype.Service;

@Service
public interface DataImportService {

    /**
     * 会员信息导入
     * @param memberInfoModel
     * @return
     */
    ResponseData importDistributionMemberInfo(MemberInfoModel memberInfoModel, String urlStr) throws MemberException, MalformedURLException;
}
