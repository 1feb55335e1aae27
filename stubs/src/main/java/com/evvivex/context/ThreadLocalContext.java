// Stand-in for the in-house framework com.evvivex (not the real one): per-thread request context.
package com.evvivex.context;

import com.evvivex.context.pojo.PageCount;
import com.evvivex.context.pojo.User;

/**
 * The context of the request on this thread: the user and the page asked for. The auth filter
 * fills it and clears it after the request; without a filter (tests, background threads) get()
 * gives the stand-in user and no paging.
 */
public class ThreadLocalContext {

    /** The user id used when nobody signed in. */
    private static final String defaultUserId = "admin";

    private static final ThreadLocal<ThreadLocalContext> CURRENT = ThreadLocal.withInitial(ThreadLocalContext::new);

    private User user = new User(defaultUserId);
    private PageCount pageCount = new PageCount();

    public static ThreadLocalContext get() {
        return CURRENT.get();
    }

    public static void clear() {
        CURRENT.remove();
    }

    public static String getDefaultUserId() {
        return defaultUserId;
    }

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user == null ? new User(defaultUserId) : user; }
    public PageCount getPageCount() { return pageCount; }
}
