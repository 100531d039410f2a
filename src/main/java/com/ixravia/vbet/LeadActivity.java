/*
 * First-launch guide that shows three pages in a pager with a dot indicator and then hands over to
 * SplashActivity. initData first normalises the stored version preference. Once the first_income
 * flag is set it skips the guide entirely; otherwise it builds the pages, wires the last page's
 * button to set that flag and move on, and requests missing permissions. updateIndicator keeps the
 * highlighted dot in step with the selected page through currentPage.
 */
package com.ixravia.vbet;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;

import java.util.regex.Pattern;

public class LeadActivity extends BaseActivity {

    @BindView(R.id.lead_view_pager)
    ViewPager vPager;
    @BindView(R.id.lead_v_point1)
    View vPoint1;
    @BindView(R.id.lead_v_point2)
    View vPoint2;
    @BindView(R.id.lead_v_point3)
    View vPoint3;
    @BindView(R.id.lead_ll_points)
    LinearLayout llPoints;

    private TextView immediateButton;

    private View[] pages;

    private LeadAdapter adapter;

    /**
     * Index of the page whose dot updateIndicator last made white; it starts at 0 for the first
     * page.
     */
    private int currentPage = 0;

    @Override
    protected void initData() {
        String version = PreferenceStore.getString("wap_version_key", "");
        // A stored version with anything besides digits and dots is rewritten through
        // normalizeVersion, a missing or empty one gets a fixed default, and one such as 1.2.3 is
        // kept as it is.
        if (!TextUtils.isEmpty(version) && !Pattern.matches("^[0-9.]+$", version)) {
            String value = AppUtils.normalizeVersion(version, 0);
            PreferenceStore.putString("wap_version_key", value);
        } else if (TextUtils.isEmpty(version)) {
            PreferenceStore.putString("wap_version_key", "20221123");
        }

        boolean firstIncome = PreferenceStore.getBoolean("first_income", false);
        // After the guide has been completed, this activity finishes straight away; the return
        // skips building pages for a finishing activity.
        if (firstIncome) {
            SplashActivity.start(this);
            finish();
            return;
        }

        // Inflated with no parent because LeadAdapter adds each page to the pager itself.
        View view1 = LayoutInflater.from(this).inflate(R.layout.lead_item_one, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.lead_item_two, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.lead_item_three, null);
        immediateButton = view3.findViewById(R.id.lead_tv_immediate_experience);
        pages = new View[]{view1, view2, view3};

        adapter = new LeadAdapter(pages);
        vPager.setAdapter(adapter);

        immediateButton.setOnClickListener(v -> {
            // Setting the flag before leaving sends the next launch through the early exit above.
            PreferenceStore.putBoolean("first_income", true);
            SplashActivity.start(this);
            finish();
        });

        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Permissions are requested only on the guide path; a returning user leaves before
        // reaching this point.
        if (hasMissingPermission(PermissionNames.PERMISSION_REQUIRED_ARRAYS)) {
            requestPermission(false, PermissionNames.PERMISSION_REQUIRED_ARRAYS);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this turns on immersive mode each time it is called.
        setImmersive(true);
        return R.layout.activity_lead;
    }

    /**
     * Turns the old page's dot light blue, then the new page's dot white. Moving from page 0 to 2
     * turns dot 1 light blue and dot 3 white. A position outside 0 to 2 changes no dot but still
     * becomes currentPage.
     */
    private void updateIndicator(int position){
        switch (currentPage){
            case 0:
                vPoint1.setBackgroundResource(R.drawable.light_blue_oval);
                break;
            case 1:
                vPoint2.setBackgroundResource(R.drawable.light_blue_oval);
                break;
            case 2:
                vPoint3.setBackgroundResource(R.drawable.light_blue_oval);
                break;
        }
        currentPage = position;
        switch (position){
            case 0:
                vPoint1.setBackgroundResource(R.drawable.white_oval);
                break;
            case 1:
                vPoint2.setBackgroundResource(R.drawable.white_oval);
                break;
            case 2:
                vPoint3.setBackgroundResource(R.drawable.white_oval);
                break;
        }
    }
}
