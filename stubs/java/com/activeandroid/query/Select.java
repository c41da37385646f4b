/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: SELECT * FROM a model's table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select implements Sqlable {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "SELECT * ";
    }
}
