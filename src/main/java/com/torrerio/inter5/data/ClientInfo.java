package com.torrerio.inter5.data;

/**
 * What RegisterActivity keeps of the registration, saved as JSON in the preferences.
 */
public final class ClientInfo {

    public String deviceId;
    public String environment;
    public String fullname;
    public String tel;
    public String seller;
    public String level;
    public String registerToken = "";
    public String keyToken;
    public String purchaseToken;
    public boolean activated;
}
