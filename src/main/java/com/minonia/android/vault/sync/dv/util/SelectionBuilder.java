/*
 * Builds up a WHERE clause across calls and passes it, with the collected arguments, to
 * SQLiteDatabase.query on the chosen table. Clauses and arguments only grow: nothing clears them,
 * so each query needs a fresh builder.
 */
package com.minonia.android.vault.sync.dv.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds one query on a table from where clauses that are joined with AND, each with its own
 * arguments.
 */
public class SelectionBuilder {

    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<String>();

    @Inject
    public SelectionBuilder() {
    }

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty clause adds nothing; its arguments must then be empty too.
     */
    public SelectionBuilder where(String clause, String... args) {
        // The check runs before anything is appended, so a rejected call leaves the builder
        // unchanged.
        if (TextUtils.isEmpty(clause)) {
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("arguments given without a selection");
            }
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Parentheses keep an OR inside one clause from binding across the AND. For example,
        // where("a=?", "1").where("b=? OR c=?", "2", "3") gives "(a=?) AND (b=? OR c=?)" with
        // arguments 1, 2, 3.
        selection.append('(').append(clause).append(')');
        if (args != null) {
            selectionArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        // Returns a new array on each call. The arguments follow the order in which their clauses
        // were added.
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // With no where call, the selection is empty and the query returns every row of the table.
        if (table == null) {
            throw new IllegalStateException("table not set");
        }
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }
}
