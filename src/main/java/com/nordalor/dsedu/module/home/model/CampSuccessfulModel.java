/*
 * An empty BaseModel subclass that adds nothing to the inherited members.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.module.mvvm.model.BaseModel;

public class CampSuccessfulModel extends BaseModel {
}
