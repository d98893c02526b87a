// Stand-in for the maker's messagefacade service: WeChat template messages about members (register, level change).
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface WechatMemeberServiceFeign {

    ResponseData<String> memeberRegister(MemberMessageVO vo);

    ResponseData<String> memeberInviteRegister(MemberMessageVO vo);

    ResponseData<String> memeberUpgrade(MemberMessageVO vo);

    ResponseData<String> memeberDowngrade(MemberMessageVO vo);
}
