/*
 * Holds a Serializable card record with an int id and two strings, backName and backNo, all
 * read-only through getters.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class BankCardItem implements Serializable {

    private int id;
    private String backName;
    private String backNo;

    public int getId() {
        return id;
    }

    public String getBackName() {
        return backName;
    }

    public String getBackNo() {
        return backNo;
    }
}
