/*
 * Holds one content string, which is null if the data lacked it.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class HotKeyItem implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
