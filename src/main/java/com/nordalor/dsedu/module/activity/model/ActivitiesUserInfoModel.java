package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.module.mvvm.model.BaseModel;

/**
 * 填写信息
 */

public class ActivitiesUserInfoModel extends BaseModel{
}
