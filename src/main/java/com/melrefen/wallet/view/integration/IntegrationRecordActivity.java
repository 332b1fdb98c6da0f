/*
 * Full-page list of a user's AppJiFenLiuShuiBean entries, loaded through
 * IntegrationPresenter.fetchRecords. initView sets the layout, binds the list, registers a reload
 * handler and adds a hidden empty view with its own back button. initAction wires the buttons,
 * including that back button, so initView must run before it. initData builds the list and adapter
 * and starts the fetch. onRecordsLoaded either refreshes the rows or switches to the empty view.
 */
package com.melrefen.wallet.view.integration;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.models.bean.AppJiFenLiuShuiBean;
import com.melrefen.wallet.view.commonview.widget.MyDialogFragment;
import com.melrefen.wallet.view.commonview.widget.loadstatus.EmptyCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegrationRecordActivity extends AppBaseTitleActivity<IntegrationPresenter> implements IntegrationView {

    @BindView(R.id.lvJifenliushui)
    ListView lvJifenliushui;

    /**
     * Exists from initView onward. The list shows it only after setEmptyView has been called for
     * it.
     */
    private View emptyView;
    private Button backButton;

    private List<AppJiFenLiuShuiBean.ListBean> records;
    private IntegrationAdapter adapter;

    /**
     * The map sent with every fetch from this screen, holding the current user's token under
     * "Apptoken".
     */
    private HashMap buildTokenParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Apptoken", getCurrentUser().appToken);
        return map;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntegrationRecordActivity.class));
    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegrationRecordActivity.this.finish();
            }
        });

        setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogFragment fragment = new MyDialogFragment(
                        IntegrationRecordActivity.this,
                        EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/integralRule.html",
                        getResources().getString(R.string.tv_right_integrationrule));
                fragment.show(getSupportFragmentManager(), "dialog");
            }
        });

        // backButton is found inside emptyView in initView, so this wiring depends on initView
        // having run.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegrationRecordActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new IntegrationPresenter(this);

        // The adapter holds this same list, so onRecordsLoaded only adds to it and notifies.
        records = new ArrayList<>();
        adapter = new IntegrationAdapter(this.getApplicationContext(), R.layout.list_item_integration, records);
        lvJifenliushui.setAdapter(adapter);

        mPresenter.fetchRecords(buildTokenParams());
    }

    private LoadService loadService;
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_integration_record);
        // On reload the screen shows EmptyCallback and requests the records again.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(EmptyCallback.class);
                mPresenter.fetchRecords(buildTokenParams());
            }
        });
        AppApplication.getApplication().setLoadService(loadService);
        // The bound list must exist before the empty view can be attached to its parent below.
        ButterKnife.bind(this);

        setTitle(R.string.tv_title_integrationRecord);
        setRightText(R.string.tv_right_integrationrule);

        // Empty view is added hidden to the list's parent and only set as its empty view when no records arrive
        emptyView = View.inflate(this, R.layout.view_empty, null);
        ((ViewGroup) lvJifenliushui.getParent()).addView(emptyView);
        // This button is part of the empty view, so it can be seen only when the list has no rows.
        backButton = emptyView.findViewById(R.id.buttonBack);
    }

    @Override
    public void onRecordsLoaded(AppJiFenLiuShuiBean bean) {
        records.addAll(bean.getList());

        // An empty first reply leaves size 0 and hands the list its empty view. A reply of 3
        // entries gives size 3 and only redraws the rows.
        if (records.size() == 0) {
            lvJifenliushui.setEmptyView(emptyView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
