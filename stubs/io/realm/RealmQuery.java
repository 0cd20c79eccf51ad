// Stand-in for Realm's RealmQuery (io.realm): conditions on the models' own field names. Conditions
// are joined by AND; or() starts another group, and an object matches when any group matches.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object object) throws IllegalAccessException;
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Condition>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    /**
     * Finds a plain declared field by reflection, so a dotted path through a linked object fails
     * here, unlike Realm, which follows links in query field names.
     */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private RealmQuery<E> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        final Field field = field(clazz, fieldName);
        return add(new Condition() {
            public boolean matches(Object object) throws IllegalAccessException {
                Object actual = field.get(object);
                return value == null ? actual == null : actual instanceof Number && ((Number) actual).longValue() == value;
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        final Field field = field(clazz, fieldName);
        return add(new Condition() {
            public boolean matches(Object object) throws IllegalAccessException {
                Object actual = field.get(object);
                if (value == null || actual == null) return value == actual;
                return casing == Case.INSENSITIVE ? value.equalsIgnoreCase((String) actual) : value.equals(actual);
            }
        });
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Condition>());
        return this;
    }

    private boolean matches(Object object) {
        try {
            for (List<Condition> group : groups) {
                boolean all = true;
                for (Condition condition : group) {
                    if (!condition.matches(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans every stored object and returns a fixed list of matches, unlike Realm, whose results
     * are live and update as the Realm changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.objects(clazz)) {
            if (matches(object)) found.add(object);
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        for (E object : realm.objects(clazz)) {
            if (matches(object)) return object;
        }
        return null;
    }
}
