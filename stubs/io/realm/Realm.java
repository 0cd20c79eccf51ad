// Stand-in for Realm (io.realm), whose library needs a native part that cannot load on a JVM. A
// small object store: each configured file under the app's files folder holds the objects as JSON
// (class name -> list of objects, by their Java field names). Every Realm of one file shares the
// same objects, so the instances handed back are the stored ones, and edits made to them inside a
// transaction are written to the file on commit.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Map<String, List<Object>>> stores = new HashMap<>();
    private static final Gson gson = new Gson();

    private final RealmConfiguration configuration;
    private final Map<String, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (stores) {
            String path = configuration.file.getAbsolutePath();
            Map<String, List<Object>> loaded = stores.get(path);
            if (loaded == null) {
                loaded = load(configuration);
                stores.put(path, loaded);
            }
            store = loaded;
        }
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
        // A new start of the app reads the files again.
        synchronized (stores) {
            stores.clear();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * This stub throws unless setDefaultConfiguration was called, even after init; Realm's init
     * itself sets a default configuration.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    private static Map<String, List<Object>> load(RealmConfiguration configuration) {
        Map<String, List<Object>> objects = new LinkedHashMap<>();
        if (!configuration.file.exists() || configuration.file.length() == 0) {
            return objects;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(configuration.file), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                List<Object> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(gson.fromJson(row, clazz));
                }
                objects.put(table.getKey(), rows);
            }
            return objects;
        } catch (Exception e) {
            if (configuration.deleteIfMigrationNeeded) {
                return new LinkedHashMap<>();
            }
            throw new IllegalStateException("Could not read " + configuration.file, e);
        }
    }

    private void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, List<Object>> table : store.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) {
                rows.add(gson.toJsonTree(row));
            }
            root.add(table.getKey(), rows);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(configuration.file), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + configuration.file, e);
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Closes this instance; using it afterwards throws. The stored objects stay in the file. */
    public void close() {
        closed = true;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            List<Object> rows = store.get(clazz.getName());
            return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
        }
    }

    void remove(Object object) {
        synchronized (store) {
            List<Object> rows = store.get(object.getClass().getName());
            if (rows != null) rows.remove(object);
        }
    }

    public String getPath() {
        return configuration.file.getAbsolutePath();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkNotClosed();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkNotClosed();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            save();
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Realm cancels a failed transaction and rolls its changes back. This stub only clears
            // the flag, so edits already made to stored objects stay in memory and reach the file
            // at the next commit.
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction, then reports to onSuccess, or to onError with what it threw. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        // Realm runs an async transaction on a background thread and calls back on the caller's
        // looper. This stub runs the transaction and the callback on the calling thread before
        // returning.
        Realm background = new Realm(configuration);
        try {
            background.executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) onError.onError(e);
            return;
        }
        if (onSuccess != null) onSuccess.onSuccess();
    }

    /** Stores the object and returns the stored instance. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            List<Object> rows = store.get(object.getClass().getName());
            if (rows == null) {
                rows = new ArrayList<>();
                store.put(object.getClass().getName(), rows);
            }
            // Realm's copyToRealm returns a new managed copy and throws on a duplicate primary
            // key. This stub stores and returns the passed instance itself and silently skips one
            // the list already contains.
            if (!rows.contains(object)) rows.add(object);
        }
        return object;
    }

    /** Stores the object, like copyToRealm, without handing it back. */
    public void insert(RealmObject object) {
        copyToRealm(object);
    }
}
