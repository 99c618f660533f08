/*
 * Holds two int counts, registered and listen, each defaulting to 0, with getters and setters
 * only.
 */
package com.nordalor.dsedu.data;

public class MNotificationItem {

    private int registered;
    private int listen;

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public int getListen() {
        return listen;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }
}
