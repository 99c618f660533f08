/*
 * Base activity that inflates a SwipeFinishLayout and attaches it to itself, then routes finish
 * through that layout so closing can take the layout's own exit path.
 */
package com.nordalor.dsedu.standard;

import com.nordalor.dsedu.R;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeFinishActivity extends AppCompatActivity {
    protected SwipeFinishLayout swipeFinishLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeFinishLayout = (SwipeFinishLayout)LayoutInflater.from(this)
                .inflate(R.layout.base_swipe_finish, null);

        swipeFinishLayout.attachToActivity(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The real finish runs only when the layout allows it; otherwise the layout's
     * finishActivityBottomOut is called instead.
     */
    public void finish() {
        if(this.swipeFinishLayout.attachedActivityShouldFinish()) {
            super.finish();
        } else {
            this.swipeFinishLayout.finishActivityBottomOut();
        }
    }

    public void setSlideFinishFlags(int flags) {
        this.swipeFinishLayout.setFlags(flags);
    }

    /**
     * Null-checked, so it does nothing if called before onCreate has inflated the layout.
     */
    public void setSwipeBackEnable(boolean enable) {
        if (swipeFinishLayout != null) {
            swipeFinishLayout.setEnableGesture(enable);
        }
    }
}
