/*
 * Read-only case record with title, picture, summary, content, creation time and a nested teacher
 * object; there are no setters, so all values come from deserialization.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ConsultingCaseItem implements Serializable {

    private int id;
    private String title;
    /**
     * Holds a full AdvisoryTeacherItem object rather than a string; null when absent.
     */
    private AdvisoryTeacherItem consultTeacherImg;
    private String pic;
    private long createTime;
    private String summer;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public AdvisoryTeacherItem getConsultTeacherImg() {
        return consultTeacherImg;
    }

    public String getPic() {
        return pic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSummer() {
        return summer;
    }

    public String getContent() {
        return content;
    }
}
