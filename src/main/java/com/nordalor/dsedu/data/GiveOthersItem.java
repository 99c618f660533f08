/*
 * Read-only record of a code, the name of whoever used it and the use time, which defaults to 0.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class GiveOthersItem implements Serializable {

    private String code;
    private String useUserName;
    private long useTime;

    public String getCode() {
        return code;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public long getUseTime() {
        return useTime;
    }
}
