// Stand-in for the in-house framework com.evvivex (not the real one): static access to Spring.
package com.evvivex.repository.core.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Static access to the running application context, for code that is not a bean. The context is
 * taken as early as possible: this class is also an ApplicationContextInitializer (listed in
 * META-INF/spring.factories), so getBean works while the beans are being created; the
 * "evvivexSpringContext" bean of the auto-configuration covers contexts built without
 * SpringApplication.
 */
public class SpringContext implements ApplicationContextAware, ApplicationContextInitializer<ConfigurableApplicationContext> {

    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context().getBean(type);
    }

    public static <T> T getBean(String name, Class<T> type) {
        return context().getBean(name, type);
    }

    /** The active profiles, comma-separated ("" when none or before a context exists). */
    public static String getActive() {
        ApplicationContext c = context;
        return c == null ? "" : String.join(",", c.getEnvironment().getActiveProfiles());
    }

    private static ApplicationContext context() {
        ApplicationContext c = context;
        if (c == null) {
            throw new IllegalStateException("no Spring application context has started yet");
        }
        return c;
    }
}
