/*
 * A mutable record for a private-education order, with its times, amounts, contact details, links
 * and state codes, that Android can flatten into a Parcel and rebuild from one. The outer class
 * nests two holders of the same kind: RegistrationOrderDTO for the payment order and
 * RegistrationDTO for the registration itself. A FrontUser is carried by reference as well. Each
 * class writes its fields in writeToParcel and reads them back in the same order in its Parcel
 * constructor; its CREATOR calls that constructor, and a nested object is written and read inside
 * the parent's stream. Apart from parceling, the classes only store and return values through
 * plain getters and setters, with no checks and no derived fields.
 */
package com.nordalor.dsedu.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each instance is built by the Parcel constructor below, which is the only constructor declared,
 * so Java adds no no-argument constructor. A Parcel hands back fields by position, not by name, so
 * writeToParcel and the constructor must keep exactly the same order and the same call types. One
 * field added to only one side shifts every later read, which gives wrong values or a failure
 * while reading.
 */
public class PrivateUserInfo implements Parcelable {
    private int id;
    private int privateEducationId;
    private int money;
    private int orderState;
    private int serviceState;
    /**
     * The times are boxed Long rather than long so that "not set" can be null. A Parcel has no
     * null long, so each of these four fields goes out as a presence byte followed, only when that
     * byte is 1, by the long itself.
     */
    private Long startTime;
    private Long estimateEndTime;
    private Long realityEndTime;
    /**
     * Strings need no marker of their own, because writeString and readString already carry null
     * through a round trip, so a null train comes back as null.
     */
    private String train;
    private Long createTime;
    private String serviceName;
    /**
     * This int is stored apart from the frontUser object below, and nothing in the class keeps the
     * two in step. Setting one does not update the other, and each goes through the parcel on its
     * own.
     */
    private int frontUseId;
    private int orderId;
    /**
     * Plain counters like days and total are primitive ints, so they cannot be null. An unset
     * value is simply 0, both before parceling and after it.
     */
    private int days;
    private int total;
    private String name;
    private String tel;
    private int questionnaireId;//问卷id
    /**
     * Both nested holders may be null. writeParcelable writes a null marker for a null object, and
     * readParcelable turns that marker back into null, so no presence byte is needed here the way
     * it is for the Long times.
     */
    private RegistrationOrderDTO registrationOrder;
    private RegistrationDTO registration;
    /**
     * This field goes through writeParcelable and readParcelable like the two nested holders, so
     * its type must implement Parcelable. Its own write and read order is kept inside its own
     * class.
     */
    private FrontUser frontUser;
    private int evaluateId;//评价id
    private String privateEducation;
    private String questionnaireLink;//问卷链接
    private String answer;//背景答案
    private String evaluateLink;//平台评价链接
    /**
     * state is one of three separate int codes, with orderState and serviceState. Each has its own
     * getter and setter and its own slot in the stream. None is derived from the others, and
     * nothing here checks their values.
     */
    private int state;
    private String filesLink;//文件查看链接
    private String privateEducationMonies;//支付方式

    /**
     * Called only from CREATOR.createFromParcel. It pulls values in the order writeToParcel pushed
     * them: five ints, then the nullable times and strings, then the nested objects, with
     * privateEducationMonies last. Every Parcel read moves the cursor forward, so the order of
     * these statements is part of the data format.
     */
    protected PrivateUserInfo(Parcel in) {
        id = in.readInt();
        privateEducationId = in.readInt();
        money = in.readInt();
        orderState = in.readInt();
        serviceState = in.readInt();
        // Reads the presence byte written for startTime. On 0 the field stays null and no long is
        // read. Any other value means a long follows. For example, a start time of 5000 arrives as
        // byte 1 then long 5000, while null arrives as byte 0 alone. If the long were read without
        // checking, the cursor would drift by one slot for every later field.
        if (in.readByte() == 0) {
            startTime = null;
        } else {
            startTime = in.readLong();
        }
        if (in.readByte() == 0) {
            estimateEndTime = null;
        } else {
            estimateEndTime = in.readLong();
        }
        if (in.readByte() == 0) {
            realityEndTime = null;
        } else {
            realityEndTime = in.readLong();
        }
        train = in.readString();
        // createTime comes after train in the stream, not next to the other three times. This
        // matches the write side, where it is also written after train, so the two stay in step
        // even though the fields are grouped differently.
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = in.readLong();
        }
        serviceName = in.readString();
        frontUseId = in.readInt();
        orderId = in.readInt();
        days = in.readInt();
        total = in.readInt();
        name = in.readString();
        tel = in.readString();
        questionnaireId = in.readInt();
        // readParcelable reads back the class name written by writeParcelable and needs a
        // ClassLoader that can find that class. Passing FrontUser's own loader makes sure the
        // class resolves inside the app. A null marker in the stream gives null here.
        frontUser= in.readParcelable(FrontUser.class.getClassLoader());
        evaluateId = in.readInt();
        // registrationOrder is read after evaluateId, not in the order the fields are declared,
        // because that is where writeToParcel puts it. The two nested holders are read one after
        // the other, each through its own CREATOR.
        registrationOrder=in.readParcelable(RegistrationOrderDTO.class.getClassLoader());
        registration=in.readParcelable(RegistrationDTO.class.getClassLoader());
        privateEducation = in.readString();
        questionnaireLink = in.readString();
        answer = in.readString();
        evaluateLink = in.readString();
        state = in.readInt();
        filesLink = in.readString();
        // The last read in the stream. Any field added to the class must be written at the same
        // point in writeToParcel and read at the same point here, or every value from that point
        // on comes back shifted.
        privateEducationMonies=in.readString();
    }

    /**
     * Flattens this object in one fixed order that the Parcel constructor reads back in the same
     * order. The flags are passed down to the nested writeParcelable calls, so a nested object is
     * written under the same conditions as its parent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(privateEducationId);
        dest.writeInt(money);
        dest.writeInt(orderState);
        dest.writeInt(serviceState);
        // The null check has to come first. writeLong takes a primitive long, so passing a null
        // Long would throw a NullPointerException while unboxing. When the field is null, only
        // byte 0 is written and the long is skipped, which matches the read side.
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime);
        }
        if (estimateEndTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(estimateEndTime);
        }
        if (realityEndTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(realityEndTime);
        }
        // writeString accepts null, so string fields are written directly, with no guard around
        // them.
        dest.writeString(train);
        if (createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createTime);
        }
        dest.writeString(serviceName);
        dest.writeInt(frontUseId);
        dest.writeInt(orderId);
        dest.writeInt(days);
        dest.writeInt(total);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeInt(questionnaireId);
        // writeParcelable writes the object's class name and then has the object write its own
        // fields, or writes a null marker if frontUser is null. The constructor reads it back at
        // the same position with readParcelable.
        dest.writeParcelable(frontUser,flags);
        dest.writeInt(evaluateId);
        // The two nested objects follow evaluateId in this order, and the constructor reads them
        // in the same order. They are written inside this parcel, not as separate parcels.
        dest.writeParcelable(registrationOrder,flags);
        dest.writeParcelable(registration,flags);
        dest.writeString(privateEducation);
        dest.writeString(questionnaireLink);
        dest.writeString(answer);
        dest.writeString(evaluateLink);
        dest.writeInt(state);
        dest.writeString(filesLink);
        // Must stay the final write, mirroring the final read in the constructor.
        dest.writeString(privateEducationMonies);
    }

    /**
     * Returns 0 because nothing written here carries a file descriptor, so the flattened form
     * needs no special flag for that.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this Creator through the public static final field named CREATOR when it
     * rebuilds an object of this class from a Parcel, so the field's name and modifiers must stay
     * as they are.
     */
    public static final Creator<PrivateUserInfo> CREATOR = new Creator<PrivateUserInfo>() {
        @Override
        public PrivateUserInfo createFromParcel(Parcel in) {
            // Delegates straight to the Parcel constructor, so each field is read in exactly one
            // place.
            return new PrivateUserInfo(in);
        }

        @Override
        public PrivateUserInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots itself when it rebuilds a typed array.
            return new PrivateUserInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrivateEducationId() {
        return privateEducationId;
    }

    public void setPrivateEducationId(int privateEducationId) {
        this.privateEducationId = privateEducationId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    /**
     * May return null, because startTime is a boxed Long that stays null when unset or when the
     * parcel carried a 0 presence byte. A caller that assigns the result to a primitive long will
     * throw a NullPointerException in that case.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEstimateEndTime() {
        return estimateEndTime;
    }

    public void setEstimateEndTime(Long estimateEndTime) {
        this.estimateEndTime = estimateEndTime;
    }

    public Long getRealityEndTime() {
        return realityEndTime;
    }

    public void setRealityEndTime(Long realityEndTime) {
        this.realityEndTime = realityEndTime;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getFrontUseId() {
        return frontUseId;
    }

    public void setFrontUseId(int frontUseId) {
        this.frontUseId = frontUseId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made to the returned object are
     * seen by this record and are written out on the next writeToParcel.
     */
    public FrontUser getFrontUser() {
        return frontUser;
    }

    /**
     * Stores the caller's object itself, so later changes made through the caller's reference show
     * up here as well. Null is accepted and parcels as a null marker.
     */
    public void setFrontUser(FrontUser frontUser) {
        this.frontUser = frontUser;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    /**
     * May return null, both before a value is set and after a parcel that carried a null marker
     * for this slot.
     */
    public RegistrationOrderDTO getRegistrationOrder() {
        return registrationOrder;
    }

    public void setRegistrationOrder(RegistrationOrderDTO registrationOrder) {
        this.registrationOrder = registrationOrder;
    }

    public RegistrationDTO getRegistration() {
        return registration;
    }

    public void setRegistration(RegistrationDTO registration) {
        this.registration = registration;
    }

    public String getPrivateEducation() {
        return privateEducation;
    }

    public void setPrivateEducation(String privateEducation) {
        this.privateEducation = privateEducation;
    }

    public String getQuestionnaireLink() {
        return questionnaireLink;
    }

    public void setQuestionnaireLink(String questionnaireLink) {
        this.questionnaireLink = questionnaireLink;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getEvaluateLink() {
        return evaluateLink;
    }

    public void setEvaluateLink(String evaluateLink) {
        this.evaluateLink = evaluateLink;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFilesLink() {
        return filesLink;
    }

    public void setFilesLink(String filesLink) {
        this.filesLink = filesLink;
    }

    public String getPrivateEducationMonies() {
        return privateEducationMonies;
    }

    public void setPrivateEducationMonies(String privateEducationMonies) {
        this.privateEducationMonies = privateEducationMonies;
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing PrivateUserInfo and
     * can be parceled or kept on its own. It has its own Parcel constructor, write order and
     * CREATOR, which readParcelable and writeParcelable in the outer class use.
     */
    public static class RegistrationOrderDTO implements Parcelable {
        private int id;
        private int frontUserId;
        /**
         * The one Long in this class. It uses the same presence byte plus long scheme as the outer
         * times, while updateTime is kept as a String and goes through the null-safe writeString.
         */
        private Long createTime;
        private  int registrationId;
        private int registrationPayId;
        private int count;
        /**
         * singalMoney is a String and totalMoney an int, so they are parceled with different
         * calls, writeString and writeInt. Nothing in this class computes one from the other or
         * from count.
         */
        private String singalMoney;
        private int totalMoney;
        private int payStatus;
        private String updateTime;
        private String wxOrderId;
        private String wxOpenId;
        private String rooOrderNum;
        private String realName;
        private String tel;
        private int fromType;
        private String hostUserId;
        /**
         * refund is an int code and refundRemark a free string. They are stored and parceled
         * separately, and nothing here checks that they agree.
         */
        private int refund;
        private String refundRemark;
        private String paymentType;
        private String regType;


        /**
         * Reads in writeToParcel's order: two ints, the optional createTime, then the remaining
         * ints and strings through regType. Any change to one side needs the same change at the
         * same position on the other.
         */
        protected RegistrationOrderDTO(Parcel in) {
            id = in.readInt();
            frontUserId = in.readInt();
            // A 0 byte means createTime was null when written, and no long follows. Any other byte
            // means the next eight bytes of data are the long value.
            if (in.readByte() == 0) {
                createTime = null;
            } else {
                createTime = in.readLong();
            }
            registrationId = in.readInt();
            registrationPayId = in.readInt();
            count = in.readInt();
            singalMoney = in.readString();
            totalMoney = in.readInt();
            payStatus = in.readInt();
            updateTime = in.readString();
            wxOrderId = in.readString();
            wxOpenId = in.readString();
            rooOrderNum = in.readString();
            realName = in.readString();
            tel = in.readString();
            fromType = in.readInt();
            hostUserId = in.readString();
            refund = in.readInt();
            refundRemark = in.readString();
            paymentType = in.readString();
            regType = in.readString();
        }

        /**
         * Writes the fields in the order the constructor reads them, with createTime guarded by a
         * presence byte so that a null Long is never unboxed.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(frontUserId);
            // Without this check, writeLong would unbox a null createTime and throw. Byte 0 stands
            // for null, and byte 1 is followed by the value.
            if (createTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(createTime);
            }
            dest.writeInt(registrationId);
            dest.writeInt(registrationPayId);
            dest.writeInt(count);
            dest.writeString(singalMoney);
            dest.writeInt(totalMoney);
            dest.writeInt(payStatus);
            dest.writeString(updateTime);
            dest.writeString(wxOrderId);
            dest.writeString(wxOpenId);
            dest.writeString(rooOrderNum);
            dest.writeString(realName);
            dest.writeString(tel);
            dest.writeInt(fromType);
            dest.writeString(hostUserId);
            dest.writeInt(refund);
            dest.writeString(refundRemark);
            dest.writeString(paymentType);
            dest.writeString(regType);
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in the outer class once it has resolved this class by name
         * through RegistrationOrderDTO's ClassLoader. The field must stay public, static, final
         * and named CREATOR.
         */
        public static final Creator<RegistrationOrderDTO> CREATOR = new Creator<RegistrationOrderDTO>() {
            @Override
            public RegistrationOrderDTO createFromParcel(Parcel in) {
                return new RegistrationOrderDTO(in);
            }

            @Override
            public RegistrationOrderDTO[] newArray(int size) {
                return new RegistrationOrderDTO[size];
            }
        };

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

        /**
         * Returns null when no creation time was set or when it was parceled as absent, so callers
         * must check before unboxing.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public int getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(int registrationId) {
            this.registrationId = registrationId;
        }

        public int getRegistrationPayId() {
            return registrationPayId;
        }

        public void setRegistrationPayId(int registrationPayId) {
            this.registrationPayId = registrationPayId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getSingalMoney() {
            return singalMoney;
        }

        /**
         * Stores the string unchanged. It is not parsed here, so any format check belongs to the
         * code that reads it.
         */
        public void setSingalMoney(String singalMoney) {
            this.singalMoney = singalMoney;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getWxOrderId() {
            return wxOrderId;
        }

        public void setWxOrderId(String wxOrderId) {
            this.wxOrderId = wxOrderId;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public String getRooOrderNum() {
            return rooOrderNum;
        }

        public void setRooOrderNum(String rooOrderNum) {
            this.rooOrderNum = rooOrderNum;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getHostUserId() {
            return hostUserId;
        }

        public void setHostUserId(String hostUserId) {
            this.hostUserId = hostUserId;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public void setRefundRemark(String refundRemark) {
            this.refundRemark = refundRemark;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getRegType() {
            return regType;
        }

        public void setRegType(String regType) {
            this.regType = regType;
        }
    }

    /**
     * Static nested holder for a registration, with no link to an enclosing instance. Its parcel
     * layout is independent of the outer class: strings, ints and three optional Long times, each
     * Long guarded by a presence byte.
     */
    public static class RegistrationDTO implements Parcelable {
        private String registTrationCount;
        private String allCount;
        private int id;
        private String cover;
        private String detailCover;
        private int viewCount;
        private int shareCount;
        private String campClassPeriodsCount;
        /**
         * beginTime and endTime are boxed so either can be null on its own. Each gets its own
         * presence byte, and nothing here checks that begin comes before end.
         */
        private Long beginTime;
        private Long endTime;
        private String address;
        /**
         * This field is declared with a capital L, unlike its neighbour latitude. The accessors
         * below still use the names getLongitude and setLongitude.
         */
        private String Longitude;
        private String latitude;
        private int money;
        private String title;
        private Long createTime;
        private int state;
        private String description;
        private String prefixTitle;
        private String seatingNumber;
        private String content;
        private int limitNum;
        private int vipNum;
        private int agentNum;
        private String sharePic;
        private int deleteFlag;
        private String sharePoster;
        private String firstLevelTitle;
        private String signTime;
        private int regType;
        private String type;
        private String submitId;
        private String agent;
        private String refuseReason;
        private int ifShowSubmit;
        private String buttonText;
        private int posterType;
        private int rateType;
        private int leaderFree;
        private String groupQr;
        private String telephoneNumber;
        private String campId;
        private int signRange;
        private String campPeriodsId;
        private String sort;
        private String task;
        private String template;
        private String campPeriods;
        private String retraining;
        private int volunteer;
        private int display;
        private String volunteerCount;
        private String volunteerSignUp;
        private String volunteers;
        private String volunteerGrade;
        private String ifSimple;
        /**
         * These three ints are stored separately from the outer class's days, questionnaireId and
         * evaluateId. Nothing copies values between the two levels, and each is parceled in its
         * own class's stream.
         */
        private int days;//天数
        private int questionnaireId;//问卷id
        private int evaluateId;//评价id


        /**
         * Reads in writeToParcel's order. Three presence-byte blocks, for beginTime, endTime and
         * createTime, sit among the strings and ints, and days, questionnaireId and evaluateId
         * come last. A mismatch at any position corrupts every field after it.
         */
        protected RegistrationDTO(Parcel in) {
            registTrationCount = in.readString();
            allCount = in.readString();
            id = in.readInt();
            cover = in.readString();
            detailCover = in.readString();
            viewCount = in.readInt();
            shareCount = in.readInt();
            campClassPeriodsCount = in.readString();
            // Byte 0 leaves beginTime null and skips the long. With byte 1, for example, a begin
            // time of 3000 is read as the next long.
            if (in.readByte() == 0) {
                beginTime = null;
            } else {
                beginTime = in.readLong();
            }
            if (in.readByte() == 0) {
                endTime = null;
            } else {
                endTime = in.readLong();
            }
            address = in.readString();
            Longitude = in.readString();
            latitude = in.readString();
            money = in.readInt();
            title = in.readString();
            // createTime follows title here, mirroring the write side, which also writes it after
            // title rather than beside the other two times.
            if (in.readByte() == 0) {
                createTime = null;
            } else {
                createTime = in.readLong();
            }
            state = in.readInt();
            description = in.readString();
            prefixTitle = in.readString();
            seatingNumber = in.readString();
            content = in.readString();
            limitNum = in.readInt();
            vipNum = in.readInt();
            agentNum = in.readInt();
            sharePic = in.readString();
            deleteFlag = in.readInt();
            sharePoster = in.readString();
            firstLevelTitle = in.readString();
            signTime = in.readString();
            regType = in.readInt();
            type = in.readString();
            submitId = in.readString();
            agent = in.readString();
            refuseReason = in.readString();
            ifShowSubmit = in.readInt();
            buttonText = in.readString();
            posterType = in.readInt();
            rateType = in.readInt();
            leaderFree = in.readInt();
            groupQr = in.readString();
            telephoneNumber = in.readString();
            campId = in.readString();
            signRange = in.readInt();
            campPeriodsId = in.readString();
            sort = in.readString();
            task = in.readString();
            template = in.readString();
            campPeriods = in.readString();
            retraining = in.readString();
            volunteer = in.readInt();
            display = in.readInt();
            volunteerCount = in.readString();
            volunteerSignUp = in.readString();
            volunteers = in.readString();
            volunteerGrade = in.readString();
            ifSimple = in.readString();
            // These three trailing ints must remain the last reads, matching the last three
            // writes.
            days=in.readInt();
            questionnaireId=in.readInt();
            evaluateId=in.readInt();
        }

        /**
         * Writes in the constructor's order. Each Long is guarded by its own null check, so an
         * unset time goes out as a single 0 byte and never as an unboxed null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(registTrationCount);
            dest.writeString(allCount);
            dest.writeInt(id);
            dest.writeString(cover);
            dest.writeString(detailCover);
            dest.writeInt(viewCount);
            dest.writeInt(shareCount);
            dest.writeString(campClassPeriodsCount);
            if (beginTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(beginTime);
            }
            if (endTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(endTime);
            }
            dest.writeString(address);
            dest.writeString(Longitude);
            dest.writeString(latitude);
            dest.writeInt(money);
            dest.writeString(title);
            // Same presence-byte guard as for beginTime and endTime. Removing it would throw a
            // NullPointerException whenever createTime is unset.
            if (createTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(createTime);
            }
            dest.writeInt(state);
            dest.writeString(description);
            dest.writeString(prefixTitle);
            dest.writeString(seatingNumber);
            dest.writeString(content);
            dest.writeInt(limitNum);
            dest.writeInt(vipNum);
            dest.writeInt(agentNum);
            dest.writeString(sharePic);
            dest.writeInt(deleteFlag);
            dest.writeString(sharePoster);
            dest.writeString(firstLevelTitle);
            dest.writeString(signTime);
            dest.writeInt(regType);
            dest.writeString(type);
            dest.writeString(submitId);
            dest.writeString(agent);
            dest.writeString(refuseReason);
            dest.writeInt(ifShowSubmit);
            dest.writeString(buttonText);
            dest.writeInt(posterType);
            dest.writeInt(rateType);
            dest.writeInt(leaderFree);
            dest.writeString(groupQr);
            dest.writeString(telephoneNumber);
            dest.writeString(campId);
            dest.writeInt(signRange);
            dest.writeString(campPeriodsId);
            dest.writeString(sort);
            dest.writeString(task);
            dest.writeString(template);
            dest.writeString(campPeriods);
            dest.writeString(retraining);
            dest.writeInt(volunteer);
            dest.writeInt(display);
            dest.writeString(volunteerCount);
            dest.writeString(volunteerSignUp);
            dest.writeString(volunteers);
            dest.writeString(volunteerGrade);
            dest.writeString(ifSimple);
            // The final three writes. A new field should be added on both sides at the same
            // position, and adding it here at the end keeps the earlier layout as it is.
            dest.writeInt(days);
            dest.writeInt(questionnaireId);
            dest.writeInt(evaluateId);
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static final CREATOR when the outer constructor calls
         * readParcelable for the registration slot.
         */
        public static final Creator<RegistrationDTO> CREATOR = new Creator<RegistrationDTO>() {
            @Override
            public RegistrationDTO createFromParcel(Parcel in) {
                return new RegistrationDTO(in);
            }

            @Override
            public RegistrationDTO[] newArray(int size) {
                return new RegistrationDTO[size];
            }
        };

        public String getRegistTrationCount() {
            return registTrationCount;
        }

        public void setRegistTrationCount(String registTrationCount) {
            this.registTrationCount = registTrationCount;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDetailCover() {
            return detailCover;
        }

        public void setDetailCover(String detailCover) {
            this.detailCover = detailCover;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getCampClassPeriodsCount() {
            return campClassPeriodsCount;
        }

        public void setCampClassPeriodsCount(String campClassPeriodsCount) {
            this.campClassPeriodsCount = campClassPeriodsCount;
        }

        /**
         * May return null when no begin time was set or when the parcel marked it absent.
         */
        public Long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Long beginTime) {
            this.beginTime = beginTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongitude() {
            return Longitude;
        }

        /**
         * The parameter is lowercase longitude while the field is Longitude, so the names differ
         * and the assignment needs no this. prefix. The value is stored as given, with no parsing.
         */
        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrefixTitle() {
            return prefixTitle;
        }

        public void setPrefixTitle(String prefixTitle) {
            this.prefixTitle = prefixTitle;
        }

        public String getSeatingNumber() {
            return seatingNumber;
        }

        public void setSeatingNumber(String seatingNumber) {
            this.seatingNumber = seatingNumber;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public int getVipNum() {
            return vipNum;
        }

        public void setVipNum(int vipNum) {
            this.vipNum = vipNum;
        }

        public int getAgentNum() {
            return agentNum;
        }

        public void setAgentNum(int agentNum) {
            this.agentNum = agentNum;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public String getSharePoster() {
            return sharePoster;
        }

        public void setSharePoster(String sharePoster) {
            this.sharePoster = sharePoster;
        }

        public String getFirstLevelTitle() {
            return firstLevelTitle;
        }

        public void setFirstLevelTitle(String firstLevelTitle) {
            this.firstLevelTitle = firstLevelTitle;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public int getRegType() {
            return regType;
        }

        public void setRegType(int regType) {
            this.regType = regType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public int getIfShowSubmit() {
            return ifShowSubmit;
        }

        public void setIfShowSubmit(int ifShowSubmit) {
            this.ifShowSubmit = ifShowSubmit;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public int getPosterType() {
            return posterType;
        }

        public void setPosterType(int posterType) {
            this.posterType = posterType;
        }

        public int getRateType() {
            return rateType;
        }

        public void setRateType(int rateType) {
            this.rateType = rateType;
        }

        public int getLeaderFree() {
            return leaderFree;
        }

        public void setLeaderFree(int leaderFree) {
            this.leaderFree = leaderFree;
        }

        public String getGroupQr() {
            return groupQr;
        }

        public void setGroupQr(String groupQr) {
            this.groupQr = groupQr;
        }

        public String getTelephoneNumber() {
            return telephoneNumber;
        }

        public void setTelephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
        }

        public String getCampId() {
            return campId;
        }

        public void setCampId(String campId) {
            this.campId = campId;
        }

        public int getSignRange() {
            return signRange;
        }

        public void setSignRange(int signRange) {
            this.signRange = signRange;
        }

        public String getCampPeriodsId() {
            return campPeriodsId;
        }

        public void setCampPeriodsId(String campPeriodsId) {
            this.campPeriodsId = campPeriodsId;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getTask() {
            return task;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getCampPeriods() {
            return campPeriods;
        }

        public void setCampPeriods(String campPeriods) {
            this.campPeriods = campPeriods;
        }

        public String getRetraining() {
            return retraining;
        }

        public void setRetraining(String retraining) {
            this.retraining = retraining;
        }

        public int getVolunteer() {
            return volunteer;
        }

        public void setVolunteer(int volunteer) {
            this.volunteer = volunteer;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public String getVolunteerCount() {
            return volunteerCount;
        }

        public void setVolunteerCount(String volunteerCount) {
            this.volunteerCount = volunteerCount;
        }

        public String getVolunteerSignUp() {
            return volunteerSignUp;
        }

        public void setVolunteerSignUp(String volunteerSignUp) {
            this.volunteerSignUp = volunteerSignUp;
        }

        public String getVolunteers() {
            return volunteers;
        }

        public void setVolunteers(String volunteers) {
            this.volunteers = volunteers;
        }

        public String getVolunteerGrade() {
            return volunteerGrade;
        }

        public void setVolunteerGrade(String volunteerGrade) {
            this.volunteerGrade = volunteerGrade;
        }

        public String getIfSimple() {
            return ifSimple;
        }

        public void setIfSimple(String ifSimple) {
            this.ifSimple = ifSimple;
        }

        /**
         * Returns the days value kept in this registration, which is separate from
         * PrivateUserInfo's days. The two can differ, because neither class reads the other's
         * value.
         */
        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        /**
         * Returns 0 when no questionnaire id was set, because the field is a primitive int.
         * Nothing here separates that case from an id that really is 0.
         */
        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(int questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        /**
         * Like questionnaireId, returns 0 when unset, and it is stored separately from the outer
         * class's evaluateId.
         */
        public int getEvaluateId() {
            return evaluateId;
        }

        public void setEvaluateId(int evaluateId) {
            this.evaluateId = evaluateId;
        }
    }
}
