/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: DELETE FROM a model's table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete implements Sqlable {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "DELETE ";
    }
}
