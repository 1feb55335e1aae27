/*
 * At context refresh, reads every DbDatabase row through the AbsModelRepository bean and builds
 * one Druid pool per row, copying pool settings from the "dataSource" bean. Each pool is
 * registered as a singleton bean named by its database number, and the map keyed by that number is
 * set as the targets of the "routingDataSource" bean. postProcessBeanFactory must run first to
 * capture the bean factory that registration uses; Spring runs it before any refresh event, and
 * onApplicationEvent then drives callback.
 */
package com.evvivex.repository.datasource;

import com.alibaba.druid.pool.DruidDataSource;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.DatabasePasswordDecode;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.repository.sharding.model.DbDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 支持动态多数据源，配置了spring.datasource.url时启用该功能，否则该类不实例化
 **/
@Component
@ConditionalOnProperty(name ="spring.datasource.url")
public class MultipleDataSource implements BeanFactoryPostProcessor, ApplicationListener<ContextRefreshedEvent> {
    /**
     * Optional bean; when absent, passwords stored in the table are used unchanged.
     */
    @Autowired(required = false)
    private DatabasePasswordDecode passwordDecode;
    /**
     * Captured in postProcessBeanFactory; registerSingletonBean would fail with a null pointer if
     * callback ran before that.
     */
    private DefaultListableBeanFactory beanFactory;

    /**
     * 多数据源加载完以后开始初始化从数据库来
     * @param dao
     */
    private void callback(AbsModelRepository dao) {
        DruidDataSource dataSource = (DruidDataSource)SpringContext.getBean("dataSource",DruidDataSource.class);

        DbDatabase dbDao = new DbDatabase();
        dbDao.where().setCheckWhere(false).model();
        List<DbDatabase> dbList = dao.findAll(dbDao,false);
        // Keyed by database number; if two rows share a number, put keeps the later pool in the
        // map while the bean registry keeps the first.
        Map<Object, Object> targetDataSources = new HashMap<>();
        for(DbDatabase database:dbList){
            DruidDataSource newDs = initDataSource(
                            database.getUrl(),
                            database.getDbUser(),
                            database.getDbPwd(),
                            database.getDatabaseNo(),
                            dataSource
                    );
            targetDataSources.put(database.getDatabaseNo(), newDs);
        }
        RoutingDataSource routingDataSource = (RoutingDataSource)SpringContext.getBean("routingDataSource",RoutingDataSource.class);
        // Replaces the routing targets with exactly the pools built here; an empty table yields an
        // empty map.
        routingDataSource.setTargetDataSources(targetDataSources);
    }
    public DruidDataSource initDataSource(String url,String dbUser,String dbPwd,String dbNo,DruidDataSource dataSource){
        DruidDataSource newDs = new DruidDataSource();
        newDs.setUrl(url);
        newDs.setUsername(dbUser);
        // Decoding happens only when a DatabasePasswordDecode bean exists, so the same table works
        // with plain or encoded passwords.
        if(this.passwordDecode!=null){
            newDs.setPassword(this.passwordDecode.decodePassword(dbPwd));
        }else{
            newDs.setPassword(dbPwd);
        }

        // URL, user and password stay per row; everything else is taken from the primary pool so
        // every new pool is sized and validated like it.
        MultipleDataSource.this.cloneDataSource(dataSource,newDs);
        Ulog.debug("初始化数据源对象【"+dbNo+"】");
        MultipleDataSource.this.registerSingletonBean(dbNo,newDs);
        return newDs;
    }

    private void registerSingletonBean(String key,Object bean){
        // A name already in the factory, such as a database number equal to "dataSource", is not
        // registered again; the pool is still returned and routed.
        if(!beanFactory.containsBean(key)){
            beanFactory.registerSingleton(key, bean);
        }
    }
    /**
     * 克隆数据源
     * @param oldDs
     * @param newDs
     */
    private void cloneDataSource(DruidDataSource oldDs,DruidDataSource newDs){
        newDs.setInitialSize(oldDs.getInitialSize());
        newDs.setMinIdle(oldDs.getMinIdle());
        newDs.setMaxActive(oldDs.getMaxActive());
        newDs.setMaxWait(oldDs.getMaxWait());
        newDs.setTimeBetweenEvictionRunsMillis(oldDs.getTimeBetweenEvictionRunsMillis());
        newDs.setMinEvictableIdleTimeMillis(oldDs.getMinEvictableIdleTimeMillis());
        newDs.setValidationQuery(                   oldDs.getValidationQuery());
        newDs.setTestWhileIdle(                     oldDs.isTestWhileIdle());
        newDs.setTestOnBorrow(                      oldDs.isTestOnBorrow());
        newDs.setTestOnReturn(                      oldDs.isTestOnReturn());
        newDs.setPoolPreparedStatements(            oldDs.isPoolPreparedStatements());
        newDs.setMaxPoolPreparedStatementPerConnectionSize(oldDs.getMaxPoolPreparedStatementPerConnectionSize());
        // Proxy filters of the primary pool are set on each new pool too.
        newDs.setProxyFilters(oldDs.getProxyFilters());
    }



    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory)
            throws BeansException {
        //得到注册器
        this.beanFactory = (DefaultListableBeanFactory)beanFactory;
    }
    @Override
    public void onApplicationEvent(ContextRefreshedEvent context) {
        // Runs on each refresh event received, so callback can run more than once; the name check
        // in registerSingletonBean then skips re-registering existing numbers.
        this.callback(context.getApplicationContext().getBean(AbsModelRepository.class));
    }
}
