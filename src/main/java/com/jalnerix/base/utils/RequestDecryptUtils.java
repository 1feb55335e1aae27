/*
 * Turns a servlet request into a RequestMap by delegating to RequestUtils.getRequest and returning
 * its result.
 */
package com.jalnerix.base.utils;

import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public class RequestDecryptUtils implements Serializable {

    public static RequestMap getDecryptMap(HttpServletRequest request){
        RequestMap requestMap = RequestUtils.getRequest(request);
        return requestMap;
    }

}
