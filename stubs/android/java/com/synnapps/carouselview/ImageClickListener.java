// Stand-in for the unserved com.synnapps:carouselview library, written from its callers.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
