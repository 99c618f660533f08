/*
 * Groups a user's profile (UserBean), study counters (StudyBean), team figures (TeamInfoItem) and
 * a BabyItem list into one object, along with level and file values, inviter, agent type and two
 * money amounts. Both nested classes are static, so each can be created without a UserDetailsItem,
 * which lets TeamInfoItem store a StudyBean on its own. Nothing here validates or derives values:
 * every getter returns what was last set. Before any setter runs, numbers read 0 and references
 * read null.
 */
package com.nordalor.dsedu.data;

import java.util.List;

/**
 * 用户详情
 */
public class UserDetailsItem {

    private StudyBean study;
    /**
     * The TeamInfoItem held here has its own study field next to this object's study. Nothing in
     * either class keeps the two in step.
     */
    private TeamInfoItem team;
    private UserBean user;
    private int hasFile;
    private long hasFileTime;
    private int levelScore;
    /**
     * level is free text and levelScore is a separate int; no code here ties one to the other.
     */
    private String level;
    private String inviter;
    private int agentType;

    //累计收益(团队奖励金额总和)
    private double teamMoney;


    //钱包金额
    private double userMoney;

    private List<BabyItem> babyInfo;

    public StudyBean getStudy() {
        return study;
    }

    public void setStudy(StudyBean study) {
        this.study = study;
    }

    public TeamInfoItem getTeam() {
        return team;
    }

    public void setTeam(TeamInfoItem team) {
        this.team = team;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's additions or removals change this
     * object. It is null until setBabyInfo runs.
     */
    public List<BabyItem> getBabyInfo() {
        return babyInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too.
     */
    public void setBabyInfo(List<BabyItem> babyInfo) {
        this.babyInfo = babyInfo;
    }

    public int getHasFile() {
        return hasFile;
    }

    public void setHasFile(int hasFile) {
        this.hasFile = hasFile;
    }

    public long getHasFileTime() {
        return hasFileTime;
    }

    public void setHasFileTime(long hasFileTime) {
        this.hasFileTime = hasFileTime;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    /**
     * teamMoney and userMoney are doubles and hold binary approximations. For example, adding 0.1
     * and 0.2 yields 0.30000000000000004, which appears if the value is printed without
     * formatting.
     */
    public double getTeamMoney() {
        return teamMoney;
    }

    public void setTeamMoney(double teamMoney) {
        this.teamMoney = teamMoney;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    /**
     * Static nested class with no link back to the enclosing UserDetailsItem.
     */
    public static class UserBean {

        /**
         * A long here, while UserInfoItem uses an int id, so copying across needs a narrowing cast
         * that keeps only the low 32 bits. For example, 3000000000 becomes -1294967296.
         */
        private long id;
        private String nickName;
        private String headIcon;
        private String tel;
        private int sex;
        private String email;
        private int vipType;
        private String eduBack;
        private String professional;
        private long birthday;
        private int roleType;//是否为分校角色

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getEduBack() {
            return eduBack;
        }

        public void setEduBack(String eduBack) {
            this.eduBack = eduBack;
        }

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }

    /**
     * Five independent counters with no derived total; TeamInfoItem reuses this type for its study
     * field.
     */
    public static class StudyBean {

        private int activeCount;
        private int questionCount;
        private int listenCount;
        private int tipsCount;
        private int practiceCount;

        public int getActiveCount() {
            return activeCount;
        }

        public void setActiveCount(int activeCount) {
            this.activeCount = activeCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getListenCount() {
            return listenCount;
        }

        public void setListenCount(int listenCount) {
            this.listenCount = listenCount;
        }

        public int getTipsCount() {
            return tipsCount;
        }

        public void setTipsCount(int tipsCount) {
            this.tipsCount = tipsCount;
        }

        public int getPracticeCount() {
            return practiceCount;
        }

        public void setPracticeCount(int practiceCount) {
            this.practiceCount = practiceCount;
        }
    }
}
