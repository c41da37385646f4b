/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: a piece of a query. */
package com.activeandroid.query;

public interface Sqlable {
    String toSql();
}
