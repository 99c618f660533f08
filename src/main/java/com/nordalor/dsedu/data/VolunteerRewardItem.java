/*
 * Declares a serializable type with no fields or methods, so its instances carry no data.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VolunteerRewardItem implements Serializable {

}
