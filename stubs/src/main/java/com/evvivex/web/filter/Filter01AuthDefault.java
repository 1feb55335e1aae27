// Stand-in for the in-house framework com.evvivex (not the real one): sign-in without sign-in.
package com.evvivex.web.filter;

import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.User;
import com.evvivex.utils.StrUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Lets every request through. The user is the id in the request header X-User-Id when given,
 * else the stand-in default user ("admin").
 */
public class Filter01AuthDefault extends Filter01Authority {

    public static final String USER_HEADER = "X-User-Id";

    @Override
    protected User signIn(HttpServletRequest request) {
        String id = request.getHeader(USER_HEADER);
        return new User(StrUtils.isNull(id) ? ThreadLocalContext.getDefaultUserId() : id.trim());
    }
}
