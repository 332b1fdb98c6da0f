/*
 * Shows the about screen with three menu rows. initView sets the layout, binds the rows and sets
 * the title. initAction needs those bound fields: it makes the back action close the screen, and
 * makes the service and privacy rows pass a title and an address to openZoomWebPage.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

/**
 * 关于我们Activity
 */
public class AppAboutMeActivity extends AppBaseTitleActivity {

    @BindView(R.id.ls_app_fuwu_xieyi)
    ListMenuItem lsAppFuwuXieyi;// 服务协议
    @BindView(R.id.ls_app_yinsi_xieyi)
    ListMenuItem lsAppYinsiXieyi;// 隐私协议
    @BindView(R.id.ls_app_lianxiwomen)
    ListMenuItem lsAppLianxiwomen;// 联系我们



    @Override
    public void initView() {
        super.initView();
        // The layout must be set before binding, since ButterKnife.bind looks up the row views in
        // the content just set.
        setContentView(R.layout.app_activity_abount);
        ButterKnife.bind(this);
        setTitle(R.string.app_abount_me_title);
    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 服务协议
        lsAppFuwuXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is the current endpoint's base URL followed by a fixed page path and
                // a channel query; the privacy row builds its address the same way with another
                // path.
                String url = EndpointFactory.create().getBaseUrl() +"/cashLoan/personalSettings/serviceAgreement.html?channel=cashLoanApp";
                openZoomWebPage("航旅分期服务协议", url);
            }
        });

        // 隐私协议
        lsAppYinsiXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = EndpointFactory.create().getBaseUrl() +"/cashLoan/personalSettings/privacyAgreement.html?channel=cashLoanApp";
                openZoomWebPage("航旅分期隐私协议", url);
            }
        });

        // 联系我们
        lsAppLianxiwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
