/*
 * Exposes version, ifForce, description and url read-only; every field keeps its Java default
 * (null or 0) unless deserialization fills it.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VersionItem implements Serializable {

    private String version;
    private int ifForce;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getIfForce() {
        return ifForce;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
