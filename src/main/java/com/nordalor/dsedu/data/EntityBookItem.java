/*
 * Read-only book entry with logo, name, description, quantity, score and id; when absent, the ints
 * default to 0 and the strings to null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class EntityBookItem implements Serializable {

    private String logo;
    private String name;
    private String description;
    private int quantity;
    private int score;
    private int id;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getScore() {
        return score;
    }

    public int getId() {
        return id;
    }
}
