// Stands in for DB of SnappyDB (com.snappydb:snappydb-lib, whose native engine cannot load here).
// A small replacement holding only the members this app calls: a key-value store that keeps each
// key's value in its own file of the database folder, serialised with kryo.
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class DB {

    /** Guards the files and the shared Kryo, which is not thread-safe. */
    private static final Object LOCK = new Object();
    private static Kryo sKryo;

    private final File mDir;
    private boolean mOpen = true;

    DB(File dir) {
        mDir = dir;
    }

    private static Kryo kryo() {
        if (sKryo == null) {
            Kryo kryo = new Kryo();
            kryo.setRegistrationRequired(false);
            // A no-arg constructor is used when there is one (so field initialisers and
            // collections are set up); other classes are created without calling one.
            Kryo.DefaultInstantiatorStrategy strategy = new Kryo.DefaultInstantiatorStrategy();
            strategy.setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());
            kryo.setInstantiatorStrategy(strategy);
            kryo.setClassLoader(DB.class.getClassLoader());
            sKryo = kryo;
        }
        return sKryo;
    }

    private File fileOf(String key) throws SnappydbException {
        checkOpen();
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("Key must not be empty");
        }
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    private void checkOpen() throws SnappydbException {
        if (!mOpen) {
            throw new SnappydbException("Database is not open");
        }
    }

    public void close() throws SnappydbException {
        checkOpen();
        mOpen = false;
    }

    public boolean exists(String key) throws SnappydbException {
        File file = fileOf(key);
        synchronized (LOCK) {
            return file.isFile();
        }
    }

    /** Stores the array (its element classes included) under key, replacing any older value. */
    public void put(String key, Object[] value) throws SnappydbException {
        if (value == null) {
            throw new SnappydbException("Value must not be null");
        }
        File file = fileOf(key);
        synchronized (LOCK) {
            File tmp = new File(file.getPath() + ".tmp");
            try (Output output = new Output(new FileOutputStream(tmp))) {
                kryo().writeClassAndObject(output, value);
            } catch (IOException | KryoException e) {
                tmp.delete();
                throw new SnappydbException("Cannot write key " + key, e);
            }
            // The rename replaces the old file in one step, so a reader never sees half a value.
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new SnappydbException("Cannot write key " + key);
            }
        }
    }

    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        File file = fileOf(key);
        Object stored;
        synchronized (LOCK) {
            if (!file.isFile()) {
                throw new SnappydbException("Failed to find key: " + key);
            }
            try (Input input = new Input(new FileInputStream(file))) {
                stored = kryo().readClassAndObject(input);
            } catch (IOException | KryoException e) {
                throw new SnappydbException("Cannot read key " + key, e);
            }
        }
        if (!(stored instanceof Object[])) {
            throw new SnappydbException("Key " + key + " does not hold an array");
        }
        Object[] values = (Object[]) stored;
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(className, values.length);
        try {
            System.arraycopy(values, 0, result, 0, values.length);
        } catch (ArrayStoreException e) {
            throw new SnappydbException("Key " + key + " does not hold " + className.getName(), e);
        }
        return result;
    }

    public <T> T[] getArray(String key, Class<T> className) throws SnappydbException {
        return getObjectArray(key, className);
    }
}
