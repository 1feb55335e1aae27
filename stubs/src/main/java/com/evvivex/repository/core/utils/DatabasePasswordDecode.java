// Stand-in for the in-house framework com.evvivex (not the real one): database password decoder.
package com.evvivex.repository.core.utils;

/**
 * Optional bean: when the application defines one, the stand-in's "dataSource" (and 001's
 * DataSourceProperties / MultipleDataSource) pass the configured password through it.
 */
public interface DatabasePasswordDecode {
    String decodePassword(String password);
}
