/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: UPDATE a model's table. */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public final class Update implements Sqlable {

    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(this, set, args);
    }

    Class<? extends Model> getType() {
        return mType;
    }

    @Override
    public String toSql() {
        return "UPDATE \"" + Cache.getTableName(mType).replace("\"", "\"\"") + "\" ";
    }
}
