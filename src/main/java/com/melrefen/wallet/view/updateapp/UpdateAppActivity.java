/*
 * Screen that shows the installed version next to the newest one the server reports, with release
 * notes, release time and an update button. initView sets the layout, registers a LoadSir load
 * service and binds the views. initData creates the presenter and sends the first request.
 * initAction wires the back button and the update button. The result comes back through
 * onUpdateLoaded, which fills the views and stores the bean that the update button relies on.
 */
package com.melrefen.wallet.view.updateapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.bean.UpdateAppBean;
import com.melrefen.wallet.view.commonview.widget.loadstatus.EmptyCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.HashMap;

public class UpdateAppActivity extends AppBaseTitleActivity<UpdateAppPresenter> implements UpdateAppView {
    @BindView(R.id.tv_now_version)
    TextView tvNowVersion;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bt_update)
    Button btUpdate;
    private LoadService loadService;
    /**
     * Holds the last server result. It stays null until the first response arrives, and the update
     * button does nothing but show a toast while it is null.
     */
    private UpdateAppBean updateBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateAppActivity.class);
        context.startActivity(intent);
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
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateBean == null) {
                    showShortToast("NetWork error!!!");
                    return;
                }
                // Versions are compared as exact strings. A match refetches the info; any
                // difference opens the bean's URL.
                if (CommonUtils.getVersionName(UpdateAppActivity.this).equals(updateBean.getVersionNo())) {
                    mPresenter.fetchUpdateInfo(buildUpdateParams());
                } else {
                    openUrl(updateBean.getUrl());
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new UpdateAppPresenter(this);
        mPresenter.fetchUpdateInfo(buildUpdateParams());
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_app_update);
        // The reload listener shows the empty callback and then refetches. It reads loadService,
        // which register has assigned by the time a reload fires. The same service is also stored
        // on the application object.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(EmptyCallback.class);
                mPresenter.fetchUpdateInfo(buildUpdateParams());
            }
        });
        AppApplication.getApplication().setLoadService(loadService);
        ButterKnife.bind(this);
        setTitle(R.string.update_app);
    }

    @Override
    public void onUpdateLoaded(UpdateAppBean bean) {
        // showUpdateInfo dereferences bean directly. The null check below guards only the toast.
        showUpdateInfo(bean);
        /**
         * 保存当前数据
         */
        updateBean = bean;
        if (bean != null && CommonUtils.getVersionName(this).equals(bean.getVersionNo()))
            showShortToast("已经是最新版本");
    }

    /**
     * Request body for the version check: the running app's version name and the fixed platform
     * value "Android".
     */
    private HashMap buildUpdateParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionNo", CommonUtils.getVersionName(UpdateAppActivity.this));
        params.put("platform", "Android");
        return params;
    }

    private void openUrl(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(urlString);
        intent.setData(uri);
        startActivity(intent);
    }

    private void showUpdateInfo(UpdateAppBean bean) {
        tvNowVersion.setText("Version " + CommonUtils.getVersionName(UpdateAppActivity.this));
        tvLatestVersion.setText("最新版本:" + bean.getVersionNo());
        // Null or empty release notes fall back to the up-to-date message instead of an empty text
        // view.
        if (bean.getContent() == null || bean.getContent().equals("")) {
            tvContent.setText("已经是最新版本");
        } else {
            tvContent.setText(bean.getContent());
        }
        tvTime.setText("发布时间：" + bean.getCreateTime());
        // Equal versions disable the button. Otherwise it is enabled and relabelled; for example,
        // installed 1.2.0 against latest 1.2.1 enables it.
        if (CommonUtils.getVersionName(this).equals(bean.getVersionNo())) {
            btUpdate.setEnabled(false);
        } else {
            btUpdate.setEnabled(true);
            btUpdate.setText("立即更新");
        }
    }
}
