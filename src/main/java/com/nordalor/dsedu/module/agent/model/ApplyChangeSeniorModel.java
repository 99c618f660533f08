/*
 * Model with no members of its own, relying entirely on BaseModel.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.module.mvvm.model.BaseModel;

public class ApplyChangeSeniorModel extends BaseModel {
}
