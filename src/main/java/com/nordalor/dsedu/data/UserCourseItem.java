/*
 * Read-only serializable course entry that holds a title and a cover image.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class UserCourseItem implements Serializable {

    private String title;
    private String coverImage;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
