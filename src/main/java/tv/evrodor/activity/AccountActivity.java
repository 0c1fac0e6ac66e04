package tv.evrodor.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AccountLoginHelper;

/**
 * The login screen: a pager whose page 0 is the entrance question and page 1 the existing-account form.
 */
public class AccountActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private AccountLoginHelper loginHelper;
    /**
     * Set when the form was reached from the entrance question, so back returns to the question.
     */
    private boolean fromEntrance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        viewPager = findViewById(R.id.pager);
        // The pages are the pager's own children, so the helper finds their views at once.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewPager.getChildCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return container.getChildAt(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        loginHelper = new AccountLoginHelper(this, viewPager);
        loginHelper.setupEntranceButtons();
        loginHelper.setupExistingAccountForm();
    }

    public void setFromEntrance(boolean fromEntrance) {
        this.fromEntrance = fromEntrance;
    }

    @Override
    public void onBackPressed() {
        if (fromEntrance && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        loginHelper.cancelPendingCallbacks();
        super.onDestroy();
    }
}
