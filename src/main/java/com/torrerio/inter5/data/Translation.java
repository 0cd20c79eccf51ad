/*
 * Stores a pair of strings, primary and secondary, as a Realm object; getToken returns primary and
 * getDeviceId returns secondary, so setPrimary and setSecondary change those too.
 */
package com.torrerio.inter5.data;

import io.realm.RealmObject;

public class Translation extends RealmObject {

    private String primary;
    private String secondary;

    public Translation() {}

    public Translation(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public void setPrimary(String p) { primary = p; }

    public String getSecondary() { return secondary; }

    public void setSecondary(String s) { secondary = s; }

    public String getPrimary() { return primary; }

    public String getToken() { return primary; }

    public String getDeviceId() { return secondary; }

}
