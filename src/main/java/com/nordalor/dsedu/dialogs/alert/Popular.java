/*
 * Alert style that overrides nothing, so it behaves exactly like BaseStyle.
 */
package com.nordalor.dsedu.dialogs.alert;

import android.content.Context;

public class Popular extends BaseStyle {
    public Popular(Context context, int[][] resourceIds) {
        super(context, resourceIds);
    }
}
