/*
 * Supplies carousel slides by loading the image of the item at each position into the given view
 * with Picasso. The position must be within the item list.
 */
package com.app.transaction;

import android.widget.ImageView;

import com.synnapps.carouselview.ImageListener;
import com.w38s.store.CarouselItem;

import java.util.ArrayList;

class HomeCarouselImageListener implements ImageListener {
  final HomeActivity activity;
  final ArrayList<CarouselItem> items;

  HomeCarouselImageListener(HomeActivity activity, ArrayList<CarouselItem> items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void setImageForPosition(int position, ImageView imageView) {
    // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    com.squareup.picasso.Picasso.get().load(this.items.get(position).getImage()).into(imageView);
  }
}
