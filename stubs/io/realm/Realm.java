// Stand-in for io.realm.Realm (Realm Java 4.x): an in-memory store that keeps the
// objects per class for the whole process. Managed objects are the store's own copies.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.realm.annotations.Ignore;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    /** Primary-key field per class, as the migration declares them (the entities carry no annotation). */
    private static final Map<String, String> PRIMARY_KEYS = new HashMap<>();
    static {
        PRIMARY_KEYS.put("Channel", "id");
        PRIMARY_KEYS.put("Group", "id");
        PRIMARY_KEYS.put("TVItemRealm", "id");
        PRIMARY_KEYS.put("EpgRealm", "idChannelDate");
        PRIMARY_KEYS.put("FavoriteVideo", "idVideo");
        PRIMARY_KEYS.put("FavoriteMggVideo", "idVideo");
        PRIMARY_KEYS.put("Account", "id");
        PRIMARY_KEYS.put("ChannelPolicy", "id");
        PRIMARY_KEYS.put("FavoriteChannel", "idChannel");
    }

    private static RealmConfiguration configuration;
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private boolean closed;

    /** Each start of the process begins with an empty store and no stored schema. */
    public static synchronized void init(Context context) {
        // Unlike Realm's init, which keeps data on disk between starts, this empties every table
        // and the stored schema.
        tables.clear();
        managed.clear();
        RealmSchema.stored = null;
        RealmSchema.storedVersion = 0;
    }

    public static void setDefaultConfiguration(RealmConfiguration config) {
        configuration = config;
    }

    /**
     * The first open over a stored schema older than the configuration
     * runs the configuration's migration; a first open with nothing stored starts at its version.
     */
    public static synchronized Realm getDefaultInstance() {
        // Unlike Realm, which caches a counted instance per thread, each call returns a new one; a
        // missing configuration or migration gives NullPointerException, and a stored version
        // above the configured one opens silently.
        if (RealmSchema.stored == null) {
            RealmSchema.stored = new RealmSchema();
            RealmSchema.storedVersion = configuration.version;
        } else if (RealmSchema.storedVersion < configuration.version) {
            configuration.migration.migrate(new DynamicRealm(), RealmSchema.storedVersion);
            RealmSchema.storedVersion = configuration.version;
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(table(clazz));
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        return copy(object, true, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        List<E> result = new ArrayList<>();
        for (E object : objects) result.add(copy(object, true, false, new IdentityHashMap<>()));
        return result;
    }

    /** A stored object with the same primary key is updated in place. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return copy(object, true, true, new IdentityHashMap<>());
    }

    /** A detached deep copy. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Realm accepts only valid managed objects here; this copies any object, managed or not.
        checkOpen();
        return copy(object, false, false, new IdentityHashMap<>());
    }

    /** Writes go to the store at once, so there is nothing to set up. */
    public void beginTransaction() {
        // Unlike Realm, writes need no open transaction and none can be rolled back.
        checkOpen();
    }

    public void commitTransaction() {
        checkOpen();
    }

    /** Runs the body at once. */
    public void executeTransaction(Transaction transaction) {
        // A throwing body leaves its writes in place, where Realm would cancel the transaction.
        checkOpen();
        transaction.execute(this);
    }

    /** The body runs on its own instance from the main looper. */
    public void executeTransactionAsync(final Transaction transaction) {
        checkOpen();
        // Realm runs the body on a background thread; here it runs later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = getDefaultInstance();
                transaction.execute(realm);
                realm.close();
            }
        });
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    static synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) tables.put(clazz, table = new ArrayList<>());
        return table;
    }

    static synchronized void delete(RealmObject object) {
        if (!managed.remove(object)) throw new IllegalStateException("The object is not managed by Realm");
        List<RealmObject> table = tables.get(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
    }

    /** Copies an object with its linked objects and lists, into the store or out of it. */
    @SuppressWarnings("unchecked")
    private static synchronized <E> E copy(E source, boolean toStore, boolean update, Map<Object, Object> done) {
        if (done.containsKey(source)) return (E) done.get(source);
        if (toStore && managed.contains(source)) return source;
        try {
            Class<?> clazz = source.getClass();
            Object target = null;
            String key = PRIMARY_KEYS.get(clazz.getSimpleName());
            // Even on update, a class without a listed key is just inserted; Realm's
            // copyToRealmOrUpdate rejects such classes.
            if (toStore && key != null) {
                Field keyField = field(clazz, key);
                for (RealmObject stored : table(clazz)) {
                    if (Objects.equals(keyField.get(stored), keyField.get(source))) target = stored;
                }
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + keyField.get(source));
                }
            }
            boolean created = target == null;
            if (created) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                target = constructor.newInstance();
            }
            done.put(source, target);
            for (Field field : fields(clazz)) {
                Object value = field.get(source);
                if (value instanceof RealmObject) {
                    value = copy(value, toStore, update, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? copy(item, toStore, update, done) : item);
                    }
                    value = list;
                }
                field.set(target, value);
            }
            if (toStore && created) {
                table(clazz).add((RealmObject) target);
                managed.add(target);
            }
            return (E) target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The persisted fields: every instance field below RealmObject that is not @Ignore. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }
}
