// Stand-in for the in-house framework com.evvivex (not the real one): the sign-in filter.
package com.evvivex.web.filter;

import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.PageCount;
import com.evvivex.context.pojo.User;
import com.evvivex.logger.Ulog;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.util.Map;

/**
 * The servlet filter every request passes: it keeps a text body readable more than once, fills
 * ThreadLocalContext (the user from signIn, the page from the request) and clears it afterwards.
 * The page is read from the parameters or the JSON body, under the first pair present of
 * nowPage/rows4Page and page/rows (page 1-based; without a
 * page size there is no paging).
 */
public abstract class Filter01Authority implements Filter {

    private static final String[][] PAGE_KEYS = {
        {"nowPage", "rows4Page"}, {"page", "rows"}};

    /** The user the request acts for; null means the stand-in default user. */
    protected abstract User signIn(HttpServletRequest request);

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        if (!(req instanceof HttpServletRequest)) {
            chain.doFilter(req, res);
            return;
        }
        HttpServletRequest request = (HttpServletRequest) req;
        if (RequestUtils.hasTextBody(request)) {
            request = new CachedBodyRequest(request);
        }
        ThreadLocalContext.clear();
        try {
            ThreadLocalContext context = ThreadLocalContext.get();
            context.setUser(signIn(request));
            fillPage(request, context.getPageCount());
            chain.doFilter(request, res);
        } finally {
            ThreadLocalContext.clear();
        }
    }

    /** Sets the page asked for; a request that cannot be read is left for the controller to report. */
    protected void fillPage(HttpServletRequest request, PageCount page) {
        Map<String, Object> param;
        try {
            param = RequestUtils.getRequest(request).getParam();
        } catch (RuntimeException unreadable) {
            Ulog.debug("no page read from the request: " + unreadable.getMessage());
            return;
        }
        for (String[] keys : PAGE_KEYS) {
            if (StrUtils.isNum(param.get(keys[1]))) {
                page.setRows4Page((int) Double.parseDouble(StrUtils.trimStr(param.get(keys[1]))));
                if (StrUtils.isNum(param.get(keys[0]))) {
                    page.setNowPage((int) Double.parseDouble(StrUtils.trimStr(param.get(keys[0]))));
                }
                return;
            }
        }
    }
}
