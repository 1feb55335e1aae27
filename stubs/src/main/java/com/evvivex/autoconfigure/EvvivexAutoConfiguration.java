// Stand-in for the in-house framework com.evvivex (not the real one): registers the repository beans.
package com.evvivex.autoconfigure;

import com.alibaba.druid.pool.DruidDataSource;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.DBTypes;
import com.evvivex.repository.core.utils.DatabasePasswordDecode;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.repository.datasource.RoutingDataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The framework beans every start gets, listed in META-INF/spring.factories
 * (EnableAutoConfiguration), so that apps which do not scan com.evvivex get them too.
 *
 * Deliberately not annotated with @Configuration: the apps that component-scan "com.evvivex.*"
 * would otherwise also register it as an ordinary configuration; this way it is only imported as
 * an auto-configuration, after the application's own beans, and each bean backs off when the
 * application defines one.
 *
 * Beans: "evvivexSpringContext" (SpringContext), "dataSource" (a Druid pool from spring.datasource.*
 * and spring.datasource.druid.*, when spring.datasource.url is set and no DataSource exists;
 * primary), "routingDataSource" (only when 001's MultipleDataSource is a bean; not an autowire
 * candidate) and "absModelRepository" (AbsModelRepository over the JdbcTemplate of the primary
 * DataSource, dialect from spring.datasource.dialect, default MYSQL).
 */
@AutoConfigureBefore(DataSourceAutoConfiguration.class)
public class EvvivexAutoConfiguration {

    @Bean("evvivexSpringContext")
    @ConditionalOnMissingBean(SpringContext.class)
    public SpringContext evvivexSpringContext() {
        return new SpringContext();
    }

    /** MultipleDataSource casts the "dataSource" bean to DruidDataSource, so the pool is Druid's. */
    @Bean(name = "dataSource", destroyMethod = "close")
    @Primary
    @ConditionalOnProperty(name = "spring.datasource.url")
    @ConditionalOnMissingBean(DataSource.class)
    public DruidDataSource dataSource(Environment env, ObjectProvider<DatabasePasswordDecode> passwordDecode) {
        Binder binder = Binder.get(env);
        DruidDataSource ds = new DruidDataSource();
        ds.setValidationQuery("SELECT 1");
        ds.setMaxWait(10_000);
        binder.bind("spring.datasource.druid", Bindable.ofInstance(ds));
        ds.setUrl(binder.bind("spring.datasource.url", String.class).get());
        binder.bind("spring.datasource.username", String.class).ifBound(ds::setUsername);
        binder.bind("spring.datasource.driver-class-name", String.class).ifBound(ds::setDriverClassName);
        String password = binder.bind("spring.datasource.password", String.class).orElse(null);
        DatabasePasswordDecode decode = passwordDecode.getIfAvailable();
        ds.setPassword(decode != null && password != null ? decode.decodePassword(password) : password);
        return ds;
    }

    @Bean(name = "routingDataSource", autowireCandidate = false)
    @ConditionalOnBean(type = "com.evvivex.repository.datasource.MultipleDataSource")
    @ConditionalOnMissingBean(name = "routingDataSource")
    public RoutingDataSource routingDataSource(ObjectProvider<DataSource> dataSource) {
        return new RoutingDataSource(dataSource.getObject());
    }

    @Bean
    @ConditionalOnMissingBean
    public AbsModelRepository absModelRepository(ObjectProvider<JdbcTemplate> jdbcTemplate,
                                                 ObjectProvider<DataSource> dataSource, Environment env) {
        String dialect = Binder.get(env).bind("spring.datasource.dialect", String.class).orElse("MYSQL").trim();
        return new AbsModelRepository(() -> jdbcTemplate.getIfAvailable(() -> new JdbcTemplate(dataSource.getObject())),
                DBTypes.valueOf(dialect));
    }
}
