// Stand-in for the in-house framework com.evvivex (not the real one): the SQL dialects.
package com.evvivex.repository.core;

/**
 * The dialect of the database behind AbsModelRepository (setting spring.datasource.dialect,
 * default MYSQL). MYSQL covers MariaDB.
 */
public enum DBTypes {
    MYSQL,
    POSTGRESQL
}
