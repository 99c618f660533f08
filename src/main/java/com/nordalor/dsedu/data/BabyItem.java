/*
 * Holds a child's profile record as public serializable fields, with no methods or checks.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class BabyItem implements Serializable{

    public long birthDate;
    public int sex;
    public int frontUserId;
    public long createTime;
    public int categoryId;
    public String nickName;
    public int id;

}
