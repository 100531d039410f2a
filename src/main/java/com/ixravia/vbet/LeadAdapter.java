/*
 * Pager adapter over a fixed array of ready-made page views. Each page object is the view itself,
 * so isViewFromObject compares by identity, and pages are added to and removed from the container
 * as the pager asks.
 */
package com.ixravia.vbet;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LeadAdapter extends PagerAdapter {

    private View[] views;

    public LeadAdapter(View[] views){
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        return views == null? 0: views.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view is added every time its page is created, so destroyItem must have removed
        // it first, since a view can have only one parent.
        container.addView(views[position], 0);
        return views[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
