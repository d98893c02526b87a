/*
 * Forwards member requests to the connector Feign client: login, card opening, phone change,
 * points adjustment, binding to the ERP, and login combined with card opening. Five of the six
 * methods return the client's Result unchanged, so callers handle its status and payload
 * themselves. Only the points adjustment unwraps the payload, and it maps a null Result to null.
 * The injected client is the only state the calls share.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConnectorInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(ConnectorInterfaceTransform.class);
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * get login result from interface connector rpc service
     *
     * @param memberLoginRequestVO
     * @return
     */
    public Result<MemberLoginResponseVO> getOfflineLoginResult(MemberLoginRequestVO memberLoginRequestVO) {
        // The Result is passed back as received, with no null check, so a null Result or an empty
        // payload reaches the caller as is.
        return connectorServiceFeign.login(memberLoginRequestVO);
    }

    /**
     * get open card result from interface connector rpc service
     *
     * @param memberOpenCardRequestVO
     * @return
     */
    public Result<MemberOpenCardResponseVO> getOfflineRegisterResult(MemberOpenCardRequestVO memberOpenCardRequestVO) {
        return connectorServiceFeign.opencard(memberOpenCardRequestVO);
    }

    /**
     * modify phone num from interface connector rpc service
     *
     * @param memberPhoneUpdateRequestVO
     * @return
     */
    public Result getOfflineModifiedPhoneData(MemberPhoneUpdateRequestVO memberPhoneUpdateRequestVO) {
        // The raw Result type leaves callers to read the payload without a generic type.
        return connectorServiceFeign.modifyphone(memberPhoneUpdateRequestVO);
    }

    /**
     * offline change integral adjust
     * @param integralAdjustRequestVO
     * @return
     */
    public IntegralAdjustResponseVO getOfflineChangeIntegralData(IntegralAdjustRequestVO integralAdjustRequestVO) {
        // Only the payload is returned; the Result's status is not read here.
        Result<IntegralAdjustResponseVO> re = connectorServiceFeign.adjustIntegral(integralAdjustRequestVO);
        // A null Result and a Result with a null payload both come back as null, so the caller
        // cannot tell them apart.
        if(re==null){
            return null;
        }
        return re.getData();
    }

    /**
     * tmall bind erp
     *
     * @param vo
     * @return
     */
    public Result tmallBindToErp(MemberBindToErpRequestVO vo){
        // The bind request passes straight through, and the result is raw-typed like the phone
        // update's.
        return connectorServiceFeign.tmallBindToErp(vo);
    }

    /**
     * login and open card
     * @param requestVO
     * @return
     */
    public Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO requestVO){
        // Login and card opening go through one connector call, which returns the same response
        // type as getOfflineRegisterResult.
        return connectorServiceFeign.loginandopencard(requestVO);
    }
}
