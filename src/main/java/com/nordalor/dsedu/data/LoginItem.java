/*
 * Read-only login result with a token, an int first value and a nested UserItem that is null when
 * absent.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class LoginItem implements Serializable {

    private String token;
    private int first;
    private UserItem user;

    public String getToken() {
        return token;
    }

    public int getFirst() {
        return first;
    }

    public UserItem getUser() {
        return user;
    }
}
