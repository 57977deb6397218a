// Stand-in for the view library com.liji.circleimageview (CircleImageView); not the real library.
package com.liji.circleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView (no round clipping).
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
