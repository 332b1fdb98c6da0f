/*
 * Login screen with two tabs, code login first and password login second, shown in a ViewPager.
 * Both fragments receive the "position" extra passed to start. The activity also owns the loading
 * dialog that the password fragment shows and hides. A page change listener copies the typed
 * mobile number from one fragment into the other.
 */
package com.melrefen.wallet.view.applogin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.ui.adapter.TitledFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppLoginActivity extends AppBaseTitleActivity {
    @BindView(R.id.tab_login)
    TabLayout tabLogin;
    @BindView(R.id.vp_login)
    ViewPager vpLogin;

    /**
     * fragments and titles are parallel lists: index 0 is code login and index 1 is password
     * login. onPageSelected relies on this order.
     */
    private List<Fragment> fragments;
    private List<String>   titles;

    private TitledFragmentPagerAdapter pagerAdapter;
    private AccountLoginByCodeFrag     codeFrag;

    /**
     * Each showLoadingDialog call creates a new dialog and overwrites this reference.
     */
    private AlertDialog loadingDialog;
    private AlertDialog.Builder dialogBuilder;

    private AccountLoginByPwdFrag pwdFrag;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_applogin);
        ButterKnife.bind(this);
        setTitle(R.string.str_title_login);
        setupTabs();
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // getStringExtra returns null when the activity was not started with a "position" extra.
        codeFrag = new AccountLoginByCodeFrag(getIntent().getStringExtra("position"));
        pwdFrag = new AccountLoginByPwdFrag(getIntent().getStringExtra("position"));

        fragments.add(codeFrag);
        fragments.add(pwdFrag);

        titles.add(getResources().getString(R.string.tabtitle_account_login_by_code));
        titles.add(getResources().getString(R.string.tabtitle_account_login_by_pwd));

        tabLogin.setTabMode(TabLayout.MODE_FIXED);
        tabLogin.addTab(tabLogin.newTab().setText(titles.get(0)));
        tabLogin.addTab(tabLogin.newTab().setText(titles.get(1)));
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        tabLogin.setupWithViewPager(vpLogin);

        // Reflection failures are only printed, so the tabs then keep their default widths.
        try {
            adjustTabIndicator();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        vpLogin.setAdapter(pagerAdapter);
    }

    /**
     * Entry point: the position given here is read back in setupTabs and reaches both fragments.
     */
    public static void start(Context context,String position) {
        Intent starter = new Intent(context, AppLoginActivity.class);
        starter.putExtra("position",position);
        context.startActivity(starter);
    }

    /**
     * loadingDialog is set only by showLoadingDialog, so this must follow a call to it.
     */
    public void hideLoading(){
        loadingDialog.dismiss();
    }

    // Shrinks every tab to the width of its text, through reflection on the tab strip's internal views
    public void adjustTabIndicator() throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, so a subclass of TabLayout or a
        // strip field under another name ends in NoSuchFieldException.
        Field   field   = tabLogin.getClass().getDeclaredField("mTabStrip");
        field.setAccessible(true);
        LinearLayout layout  = (LinearLayout) field.get(tabLogin);

        int dp10 = CommonUtils.dp2px(10);

        for (int i = 0; i < layout.getChildCount(); i++) {
            View   tabView    = layout.getChildAt(i);
            Field  textViewField = tabView.getClass().getDeclaredField("mTextView");
            textViewField.setAccessible(true);
            TextView textView = (TextView)textViewField.get(tabView);
            tabView.setPadding(0, 0, 0, 0);

            // Before layout the width is still 0; measure(0, 0) passes unspecified specs, so the
            // measured width is the text's natural width.
            int width = textView.getWidth();
            if (width == 0) {
                textView.measure(0, 0);
                width = textView.getMeasuredWidth();
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabView.getLayoutParams();
            params.width = width;
            // With 10dp on each side, adjacent tab texts end up 20dp apart.
            params.leftMargin = dp10;
            params.rightMargin = dp10;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    public void showLoadingDialog(){
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(R.layout.protrait_progressbar);
        // show both builds the dialog and displays it; the returned dialog is kept for
        // hideLoading.
        loadingDialog = dialogBuilder.show();

    }

    @Override
    public void initAction() {
        super.initAction();
        // The left title action closes the login screen.
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        vpLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Carry the typed mobile number over to the tab being shown
                switch (position) {
                    case 0:
                        codeFrag.prefillMobile(pwdFrag.etAccountLoginMobile.getText().toString().trim());
                        break;
                    case 1:
                        pwdFrag.fillMobile(codeFrag.etAccountLoginMobile.getText().toString().trim());
                        break;
                }
            }

        });
    }

    @Override
    public void initData() {
        super.initData();

    }
}
