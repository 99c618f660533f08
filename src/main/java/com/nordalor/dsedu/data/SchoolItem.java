/*
 * Holds one school entry with counts, names and an image string as private fields, each reached
 * through a plain getter and setter with no checks.
 */
package com.nordalor.dsedu.data;

public class SchoolItem {

    /**
     * id : 5972
     * name : 学院
     * schoolId : 5903
     * createTime : 1586169239649
     * studentCount : 0
     * orderNum : 0
     * joinCount : 0
     * tchCount : 0
     * tchName :
     * shareImg :
     *
     */
    private int id;
    private String name;
    private int schoolId;
    /**
     * createTime is long since the sample value 1586169239649 is above the int maximum of
     * 2147483647.
     */
    private long createTime;
    /**
     * orderNum is an int stored as given; nothing in this class sorts or ranks by it.
     */
    private int orderNum;
    private int tchCount;
    private String tchName;
    private String shareImg;
    /**
     * bookName and totalPracticeTimes have no keys in the class comment's sample; they read null
     * and 0 until set.
     */
    private String bookName;
    /**
     * studentCount, joinCount, tchCount and totalPracticeTimes are independent ints; none is
     * derived from another, and each reads 0 on a new instance.
     */
    private int studentCount;
    private int joinCount;
    private int totalPracticeTimes;

    public int getTotalPracticeTimes() {
        return totalPracticeTimes;
    }

    public void setTotalPracticeTimes(int totalPracticeTimes) {
        this.totalPracticeTimes = totalPracticeTimes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getTchCount() {
        return tchCount;
    }

    public void setTchCount(int tchCount) {
        this.tchCount = tchCount;
    }

    public String getTchName() {
        return tchName;
    }

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

}
