// Stand-in for the in-house framework com.evvivex (not the real one): the routing data source.
package com.evvivex.repository.datasource;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * The "routingDataSource" bean that 001's MultipleDataSource fills with one pool per registered
 * database (keyed by database_no). setTargetDataSources takes effect at once. The project never
 * picks a database number for a thread, so every lookup goes to the default (the primary
 * "dataSource"); AbsModelRepository uses the primary data source directly.
 */
public class RoutingDataSource extends AbstractRoutingDataSource {

    public RoutingDataSource(DataSource defaultDataSource) {
        setDefaultTargetDataSource(defaultDataSource);
        super.setTargetDataSources(new HashMap<>());
        afterPropertiesSet();
    }

    /** Replaces the routing map and applies it immediately. */
    @Override
    public void setTargetDataSources(Map<Object, Object> targetDataSources) {
        super.setTargetDataSources(targetDataSources == null ? new HashMap<>() : targetDataSources);
        afterPropertiesSet();
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return null;
    }
}
