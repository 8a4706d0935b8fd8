// Stands in for DBFactory of SnappyDB (com.snappydb:snappydb-lib, whose native engine cannot load
// here). A small replacement holding only the member this app calls.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    private static final String DEFAULT_DB_NAME = "snappydb";

    private DBFactory() {
    }

    /** Opens the default database, kept in the folder "snappydb" of the app's files folder. */
    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), DEFAULT_DB_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create database folder " + dir);
        }
        return new DB(dir);
    }
}
