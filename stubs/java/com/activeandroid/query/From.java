/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the FROM part of a
 * Select or Delete, with WHERE clauses ("?" arguments bound as parameters), ORDER BY and LIMIT. */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From implements Sqlable {

    private final Class<? extends Model> mType;
    private final Sqlable mQueryBase;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<Object>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> table, Sqlable queryBase) {
        mType = table;
        mQueryBase = queryBase;
    }

    /** 多次调用时各条件以 AND 连接 */
    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        if (args != null) {
            mArguments.addAll(Arrays.asList(args));
        } else {
            mArguments.add(null);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /**
     * Arguments keep their Java types here, and SQLiteUtils binds each one by its type;
     * ActiveAndroid's From.getArguments returns them as strings, so its queries bind every
     * argument as text.
     */
    public Object[] getArguments() {
        return mArguments.toArray();
    }

    @Override
    public String toSql() {
        return sql(mLimit);
    }

    private String sql(String limit) {
        StringBuilder sb = new StringBuilder(mQueryBase.toSql()).append("FROM \"")
                .append(Cache.getTableName(mType).replace("\"", "\"\"")).append('"');
        if (mWhere.length() > 0) {
            sb.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null && mQueryBase instanceof Select) {
            sb.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null && mQueryBase instanceof Select) {
            sb.append(" LIMIT ").append(limit);
        }
        return sb.toString();
    }

    /** Select 返回行列表；Delete 执行删除并返回 null */
    public <T extends Model> List<T> execute() {
        if (mQueryBase instanceof Select) {
            return SQLiteUtils.rawQuery(mType, toSql(), getArguments());
        }
        SQLiteUtils.execSql(toSql(), getArguments());
        return null;
    }

    /** 符合条件的行数（SELECT COUNT(*)），和 ActiveAndroid 的 From.count() 一样 */
    public int count() {
        StringBuilder sb = new StringBuilder("SELECT COUNT(*) FROM \"")
                .append(Cache.getTableName(mType).replace("\"", "\"\"")).append('"');
        if (mWhere.length() > 0) {
            sb.append(" WHERE ").append(mWhere);
        }
        android.database.Cursor cursor = SQLiteUtils.query(sb.toString(), getArguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T extends Model> T executeSingle() {
        if (mQueryBase instanceof Select) {
            return SQLiteUtils.rawQuerySingle(mType, sql("1"), getArguments());
        }
        SQLiteUtils.execSql(toSql(), getArguments());
        return null;
    }
}
