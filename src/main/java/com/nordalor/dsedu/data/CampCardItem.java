/*
 * Serializable card record holding only an id, read through getId.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CampCardItem implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
