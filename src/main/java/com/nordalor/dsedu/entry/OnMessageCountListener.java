/*
 * Callback that MessageCountEntry invokes with its stored item, which may be null.
 */
package com.nordalor.dsedu.entry;

import com.nordalor.dsedu.data.MessageItem;

public interface OnMessageCountListener {
    /**
     * 消息变化回调
     * @param messageItem    消息
     */
    public void onChanged(MessageItem messageItem);
}
