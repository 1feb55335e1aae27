// Stand-in for the in-house framework com.evvivex (not the real one): wiring of the web, cache and settings parts.
package com.evvivex.autoconfigure;

import com.evvivex.cache.CacheManager;
import com.evvivex.cache.redis.RedisPasswordDecode;
import com.evvivex.logger.Ulog;
import com.evvivex.web.filter.Filter01AuthDefault;
import com.evvivex.web.filter.Filter01Authority;
import com.evvivex.web.handler.BusinessExceptionHandler;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * Registered in META-INF/spring.factories, so every application gets it whatever it scans:
 * <ul>
 * <li>CacheManager is connected to the RedisConnectionFactory of spring.redis.*;</li>
 * <li>a RedisPasswordDecode bean, when one exists, decodes a non-blank spring.redis.password
 * (a password it cannot decode is used as given, with a warning);</li>
 * <li>the sign-in filter Filter01AuthDefault, unless the application declares a Filter01Authority;</li>
 * <li>BusinessExceptionHandler, which answers a BusinessException with a JSON failure reply.</li>
 * </ul>
 * Like EvvivexAutoConfiguration it carries no @Configuration, so that apps scanning com.evvivex.*
 * do not also register it as an ordinary configuration.
 */
@AutoConfigureAfter(RedisAutoConfiguration.class)
@Import(BusinessExceptionHandler.class)
public class EvvivexWebAutoConfiguration {

    @Bean
    public InitializingBean evvivexStaticSetup(ObjectProvider<RedisConnectionFactory> redis) {
        return () -> {
            RedisConnectionFactory factory = redis.getIfAvailable();
            if (factory != null) {
                CacheManager.init(factory);
            }
        };
    }

    @Bean
    public static BeanPostProcessor evvivexRedisPasswordDecoder(ObjectProvider<RedisPasswordDecode> decoder) {
        return new BeanPostProcessor() {
            @Override
            public Object postProcessAfterInitialization(Object bean, String name) {
                if (bean instanceof RedisProperties) {
                    RedisProperties props = (RedisProperties) bean;
                    RedisPasswordDecode decode = decoder.getIfAvailable();
                    if (decode != null && props.getPassword() != null && !props.getPassword().trim().isEmpty()) {
                        try {
                            props.setPassword(decode.decodePassword(props.getPassword()));
                        } catch (RuntimeException e) {
                            Ulog.warn("spring.redis.password could not be decoded, used as given: " + e);
                        }
                    }
                }
                return bean;
            }
        };
    }

    @Bean
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    @ConditionalOnMissingBean(Filter01Authority.class)
    public Filter01Authority evvivexAuthFilter() {
        return new Filter01AuthDefault();
    }
}
