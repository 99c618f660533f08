/*
 * Read-only serializable reply that holds the replier's nick name and the reply text.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ReplyItem implements Serializable {

    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
