/*
 * Holds nothing; the type alone tells receivers what happened.
 */
package com.nordalor.dsedu.event;

/**地址编辑成功
 */

public class EditMyAddressSuccessEvent {
    public EditMyAddressSuccessEvent() {
    }
}
