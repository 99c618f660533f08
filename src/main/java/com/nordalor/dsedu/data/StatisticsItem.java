/*
 * Holds one statistics row of scores and counts as private fields with plain getters and setters.
 * The field declarations are spread between the accessors, but each field is still reached only
 * through its own getter and setter. No method adds, averages or otherwise combines the scores.
 */
package com.nordalor.dsedu.data;

public class StatisticsItem {

    /**
     * headIcon :
     * count : 19
     * totalCount : null
     * practiceCounts : null
     * totalScore : 0.0
     * compulsoryScore : 0.0
     * electivePracticeScore : 0.0
     * electiveListenScore : 0.0
     * id : 417692;
     * signUpId : 116380
     * frontUserId : 14723;
     * createTime : 1572504256000;
     * nickName :
     * name : null;
     * points : 0.1;
     * groupId : 9147;
     * type :
     * liveLearningScore : 0.0;
     * teacherRatingScore : 0.0;
     * otherScores : 0.0;
     */

    private String headIcon;
    private int count;
    /**
     * totalCount, practiceCounts and name are Object, matching the null values in the sample; they
     * start null and can hold any type once set.
     */
    private Object totalCount;
    private Object practiceCounts;
    /**
     * totalScore is stored on its own. Nothing here sums the compulsory, elective, live learning,
     * teacher rating and other scores into it, so it can differ from their total.
     */
    private float totalScore;
    private float compulsoryScore;
    private float electivePracticeScore;
    private float electiveListenScore;
    private float liveLearningScore;
    private float teacherRatingScore;
    /**
     * createTime is long since the sample value 1572504256000 is above the int maximum of
     * 2147483647.
     */
    private long createTime;
    private int signUpId;
    /**
     * type is an int that reads 0 until set; the sample shows no value for it.
     */
    private int type;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public Object getPracticeCounts() {
        return practiceCounts;
    }

    public void setPracticeCounts(Object practiceCounts) {
        this.practiceCounts = practiceCounts;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getCompulsoryScore() {
        return compulsoryScore;
    }

    public void setCompulsoryScore(float compulsoryScore) {
        this.compulsoryScore = compulsoryScore;
    }

    public float getElectivePracticeScore() {
        return electivePracticeScore;
    }

    public void setElectivePracticeScore(float electivePracticeScore) {
        this.electivePracticeScore = electivePracticeScore;
    }

    public float getElectiveListenScore() {
        return electiveListenScore;
    }

    public void setElectiveListenScore(float electiveListenScore) {
        this.electiveListenScore = electiveListenScore;
    }

    /**
     * id, frontUserId and nickName are declared here, in the middle of the accessors; Java does
     * not care where fields are declared, so anyone looking for a field must search the whole
     * class.
     */
    private int id;
    private int frontUserId;
    private String nickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(int frontUserId) {
        this.frontUserId = frontUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * name is Object while nickName above is a String, so code that displays a name must handle a
     * null or a non-String value here.
     */
    private Object name;
    private int groupId;

    public float getLiveLearningScore() {
        return liveLearningScore;
    }

    public void setLiveLearningScore(float liveLearningScore) {
        this.liveLearningScore = liveLearningScore;
    }

    public float getTeacherRatingScore() {
        return teacherRatingScore;
    }

    public void setTeacherRatingScore(float teacherRatingScore) {
        this.teacherRatingScore = teacherRatingScore;
    }

    public float getOtherScores() {
        return otherScores;
    }

    public void setOtherScores(float otherScores) {
        this.otherScores = otherScores;
    }

    /**
     * otherScores, like points below, is declared after its accessors; both are floats that read
     * 0.0 until set.
     */
    private float otherScores;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * points is a float, so the sample's 0.1 is held as the nearest float rather than exactly one
     * tenth.
     */
    private float points;

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public int getSignUpId() {
        return signUpId;
    }

    public void setSignUpId(int signUpId) {
        this.signUpId = signUpId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
