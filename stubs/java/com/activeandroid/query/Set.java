/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the SET and WHERE parts
 * of an Update; "?" arguments of both parts are bound as parameters, in order. */
package com.activeandroid.query;

import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set implements Sqlable {

    private final Update mUpdate;
    private final String mSet;
    private final List<Object> mSetArguments = new ArrayList<Object>();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mWhereArguments = new ArrayList<Object>();

    Set(Update update, String set, Object[] args) {
        mUpdate = update;
        mSet = set;
        if (args != null) {
            mSetArguments.addAll(Arrays.asList(args));
        }
    }

    /**
     * Each later call joins its clause to the earlier ones with AND, while ActiveAndroid's
     * Set.where replaces the earlier clause and its arguments.
     */
    public Set where(String where, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(where).append(')');
        if (args != null) {
            mWhereArguments.addAll(Arrays.asList(args));
        } else {
            mWhereArguments.add(null);
        }
        return this;
    }

    public Object[] getArguments() {
        List<Object> all = new ArrayList<Object>(mSetArguments);
        all.addAll(mWhereArguments);
        return all.toArray();
    }

    @Override
    public String toSql() {
        StringBuilder sb = new StringBuilder(mUpdate.toSql()).append("SET ").append(mSet);
        if (mWhere.length() > 0) {
            sb.append(" WHERE ").append(mWhere);
        }
        return sb.toString();
    }

    public void execute() {
        SQLiteUtils.execSql(toSql(), getArguments());
    }
}
