// Stand-in for Realm's RealmConfiguration (io.realm): the file a Realm is kept in, under the app's
// files folder. Only the members the app calls.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final boolean deleteIfMigrationNeeded;

    RealmConfiguration(File file, boolean deleteIfMigrationNeeded) {
        this.file = file;
        this.deleteIfMigrationNeeded = deleteIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private boolean deleteIfMigrationNeeded;

        public Builder() {
            if (Realm.context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes");
            }
            // The file is kept in plain JSON, so the key is only checked, not used.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.context.getFilesDir(), name), deleteIfMigrationNeeded);
        }
    }
}
