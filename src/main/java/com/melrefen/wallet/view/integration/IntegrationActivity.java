/*
 * Screen that shows a points total in a list header and a list of AppJiFenLiuShuiBean entries
 * below it. initView inflates the layout, binds the list, builds the header and registers a reload
 * handler. initAction wires the title-bar buttons and the header link, and initData fills the
 * header and starts the first fetch through IntegrationPresenter. The presenter then calls
 * onRecordsLoaded, which adds the reply to the list backing the adapter. initAction and initData
 * both use fields that initView sets, so initView has to run first.
 */
package com.melrefen.wallet.view.integration;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

public class IntegrationActivity extends AppBaseTitleActivity<IntegrationPresenter> implements IntegrationView {

    @BindView(R.id.lvJifenliushui)
    ListView lvJifenliushui;
    /**
     * Not bound by id, because it lives in the header layout. It is looked up in initView and
     * stays null until then.
     */
    TextView pointsText;

    TextView recordsLink;

    private List<AppJiFenLiuShuiBean.ListBean> records;
    private IntegrationAdapter adapter;

    /**
     * Every request from this screen sends one entry, the current user's app token under
     * "Apptoken".
     */
    private HashMap buildTokenParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Apptoken", getCurrentUser().appToken);
        return map;
    }

    /**
     * The only way shown to supply the header total, which is passed as a string extra under
     * "points" and read back in initData.
     */
    public static void start(Context context, String numericalValue) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.putExtra("points", numericalValue);
        context.startActivity(intent);
    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegrationActivity.this.finish();
            }
        });

        setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogFragment fragment = new MyDialogFragment(
                        IntegrationActivity.this,
                        EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/integralRule.html",
                        getResources().getString(R.string.tv_right_integrationrule));
                fragment.show(getSupportFragmentManager(), "dialog");
            }
        });

        // recordsLink comes from the header, so this line throws if initView has not run yet.
        recordsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegrationRecordActivity.start(IntegrationActivity.this);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new IntegrationPresenter(this);

        // If the activity was started without the "points" extra, this reads null.
        String points = getIntent().getStringExtra("points");
        pointsText.setText(points);

        // The adapter keeps this same list, so onRecordsLoaded only has to add to it and notify.
        records = new ArrayList<>();
        adapter = new IntegrationAdapter(this.getApplicationContext(), R.layout.list_item_integration, records);
        lvJifenliushui.setAdapter(adapter);

        // The first load runs here. Later loads come only from the reload listener in initView.
        mPresenter.fetchPoints(buildTokenParams());
    }

    private LoadService loadService;
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_integration);
        // A reload shows EmptyCallback and then repeats the same fetch with a fresh token map.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(EmptyCallback.class);
                mPresenter.fetchPoints(buildTokenParams());
            }
        });
        AppApplication.getApplication().setLoadService(loadService);
        // Binding comes after setContentView so that lvJifenliushui exists. The header is added
        // after binding because it needs the bound list.
        ButterKnife.bind(this);
        View header = View.inflate(getBaseContext(), R.layout.header_integration, null);
        pointsText = header.findViewById(R.id.pointsText);
        recordsLink = header.findViewById(R.id.recordsLink);
        // The header becomes the list's first row and scrolls with the entries.
        lvJifenliushui.addHeaderView(header);

        setTitle(R.string.tv_title_integration);
        setRightText(R.string.tv_right_integrationrule);
    }

    @Override
    public void onRecordsLoaded(AppJiFenLiuShuiBean bean) {
        // New entries are added after any already shown, and the adapter is then told to redraw.
        records.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }

}
