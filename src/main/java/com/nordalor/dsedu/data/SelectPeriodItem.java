/*
 * Read-only serializable period choice. It links the period id to its school, school class and
 * project ids and names, with long begin and end days and a camp number.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class SelectPeriodItem implements Serializable {

    private int schoolClassId;
    /**
     * The field is spelled projectid in lower case, and its getter follows that spelling as
     * getProjectid.
     */
    private int projectid;
    private int id;
    private long beginDay;
    private long endDay;
    private String className;
    private int schoolId;
    private int campNum;
    private String projectName;

    public int getSchoolClassId() {
        return schoolClassId;
    }

    public int getProjectid() {
        return projectid;
    }

    public int getId() {
        return id;
    }

    public long getBeginDay() {
        return beginDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public String getClassName() {
        return className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getCampNum() {
        return campNum;
    }

    public String getProjectName() {
        return projectName;
    }
}
