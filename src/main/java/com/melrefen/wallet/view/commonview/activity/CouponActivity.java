/*
 * Shows the coupon screen; its title-bar back action and its bound return button both just finish
 * the activity.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;

public class CouponActivity extends AppBaseTitleActivity {
    @BindView(R.id.bt_fanhui)
    Button btFanhui;



    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_coupon);

        // Binding has to follow setContentView, because it looks up bt_fanhui in the layout that
        // was just set.
        ButterKnife.bind(this);

        setTitle(R.string.coupon_title);
    }
}
