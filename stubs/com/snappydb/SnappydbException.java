// Stands in for SnappydbException of SnappyDB (com.snappydb:snappydb-lib, whose native engine
// cannot load here). A small replacement holding only what this app uses.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
