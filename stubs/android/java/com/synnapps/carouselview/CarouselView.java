// Stand-in for the unserved com.synnapps:carouselview library, written from its callers.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows one swipeable page at a time. Each page is an ImageView filled by the ImageListener; a tap
 * on a page reports its position to the ImageClickListener.
 */
public class CarouselView extends ViewPager {
    private int pageCount;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call here and in setImageListener installs a fresh adapter. No page indicator is drawn
     * and pages never turn on a timer, unlike the library's CarouselView, which wraps its pager
     * with an indicator and slides pages automatically by default.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        setAdapter(new Pages());
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        setAdapter(new Pages());
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            if (imageListener != null) imageListener.setImageForPosition(position, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) imageClickListener.onClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
