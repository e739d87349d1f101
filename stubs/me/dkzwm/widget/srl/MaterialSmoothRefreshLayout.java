// Stand-in for SmoothRefreshLayout's MaterialSmoothRefreshLayout, written for this project.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialSmoothRefreshLayout extends SmoothRefreshLayout {
    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** SwipeRefreshLayout's spinner already is the material header. */
    public void materialStyle() {
    }
}
