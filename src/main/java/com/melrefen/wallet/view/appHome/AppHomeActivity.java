/*
 * Hosts four page fragments in a pager that can't be swiped, driven by a bottom navigation bar.
 * The bar's listener switches pages and refuses the borrow and repay tabs according to
 * isUserActive. EventBus messages select tabs through the bar, so they pass the same check. The
 * subscription made in initView is dropped in onDestroy.
 */
package com.melrefen.wallet.view.appHome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseActivity;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.ui.adapter.ReloadableFragmentPagerAdapter;
import com.melrefen.wallet.view.borrowfragment.BorrowFragment;
import com.melrefen.wallet.view.commonview.widget.ConfirmDialog;
import com.melrefen.wallet.view.commonview.widget.NoScrollViewPager;
import com.melrefen.wallet.view.indexfragment.IndexFragment;
import com.melrefen.wallet.view.minefragment.MineFragment;
import com.melrefen.wallet.view.repayfragment.RepayFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：首页、借款、还款、我的 四个标签
 */
public class AppHomeActivity extends AppBaseActivity<BaseRxPresenter> {

    private NoScrollViewPager vpHome;
    private BottomNavigationView bottomNav;
    private ConfirmDialog updateDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppHomeActivity.class));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_app_home);
        doExit = true;
        vpHome = findViewById(R.id.vp_home);
        bottomNav = findViewById(R.id.bottom_nav);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new BorrowFragment(bottomNav));
        fragments.add(new RepayFragment(bottomNav));
        fragments.add(new MineFragment());
        vpHome.setPagerEnabled(false);
        // A limit equal to the page count keeps all four fragments alive after they are first
        // created, instead of rebuilding them on each switch.
        vpHome.setOffscreenPageLimit(fragments.size());
        vpHome.setAdapter(new ReloadableFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            // 借款、还款只对已登录用户有内容：未登录时去登录，不切换
            if ((item.getItemId() == R.id.tab_borrow && !isUserActive("0")) || (item.getItemId() == R.id.tab_repay && !isUserActive("1"))) {
                // Returning false leaves the previous tab highlighted and the pager on its current
                // page.
                return false;
            }
            // The menu item's order is used as the page index, so the menu order values must be 0
            // to 3 in the fragment list's order: index, borrow, repay, mine.
            vpHome.setCurrentItem(item.getOrder(), false);
            return true;
        });
        EventBus.getDefault().register(this);
    }

    /** "0" 首页，"1" 还款，"2" 我的；退出登录回到首页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // String.valueOf turns a null message into the text null, which matches no case; it is
        // ignored like any other unknown message.
        switch (String.valueOf(event.getMessage())) {
            case "0":
            case "logout":
                // setSelectedItemId runs the listener above, so the pager follows the tab and the
                // login check also applies to repay.
                bottomNav.setSelectedItemId(R.id.tab_index);
                break;
            case "1":
                bottomNav.setSelectedItemId(R.id.tab_repay);
                break;
            case "2":
                bottomNav.setSelectedItemId(R.id.tab_mine);
                break;
        }
    }

    /** 提示更新，已弹出时不再重复 */
    public void showUpdateDialog(final AppBaseInfoBean.VersionCheckUpdateAppInfoBean bean) {
        // Keeps one update prompt on screen: a second call while it is showing does nothing.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        showConfirm("发现新版本" + bean.getVersionNo(), bean.getContent(), "立即更新", "以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
            }
        });
        // Takes the dialog the base class holds in confirmDialog right after showConfirm; the
        // guard above checks it on the next call.
        updateDialog = confirmDialog;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
