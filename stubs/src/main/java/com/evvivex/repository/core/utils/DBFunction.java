// Stand-in for the in-house framework com.evvivex (not the real one): SQL functions per dialect.
package com.evvivex.repository.core.utils;

import com.evvivex.repository.core.DBTypes;

/** SQL expressions that differ between the dialects, for SQL text built by hand. */
public class DBFunction {

    /** The functions: DBFunction.F.timestamp(..). */
    public static final class F {
        private F() {
        }

        /**
         * A complete SQL expression for the timestamp "yyyy-MM-dd HH:mm:ss", to splice unquoted into
         * SQL text: STR_TO_DATE(..) for MYSQL, TO_TIMESTAMP(..) for POSTGRESQL. Anything that is not
         * such a timestamp is refused, so the text cannot carry SQL.
         */
        public static String timestamp(String text, DBTypes dbType) {
            if (text == null || !text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                throw new IllegalArgumentException("not a 'yyyy-MM-dd HH:mm:ss' timestamp: " + text);
            }
            if (dbType == DBTypes.POSTGRESQL) {
                return "TO_TIMESTAMP('" + text + "', 'YYYY-MM-DD HH24:MI:SS')";
            }
            return "STR_TO_DATE('" + text + "', '%Y-%m-%d %H:%i:%s')";
        }
    }
}
