// Stand-in for the unserved com.synnapps:carouselview library, written from its callers.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
