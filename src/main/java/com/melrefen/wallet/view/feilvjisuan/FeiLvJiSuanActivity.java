/*
 * Fee-rate calculator screen. The user types an amount and taps one of five term views. The
 * calculate button is enabled only while both an amount and a term are present. A click on it
 * sends the amount, the term and fixed values to the presenter. The presenter answers through
 * showResult, which refills the list in place and reveals its title row. initData and initAction
 * read views bound in initView, so they depend on ButterKnife.bind having run first.
 */
package com.melrefen.wallet.view.feilvjisuan;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;
import com.melrefen.wallet.net.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeiLvJiSuanActivity extends AppBaseTitleActivity<FeiLvJiSuanPresenter> implements FeiLvJiSuanView {

    @BindView(R.id.lv_detail)
    ListView lvDetail;
    @BindView(R.id.et_jine)
    EditText etJine;
    @BindView(R.id.tv_qishu1)
    TextView tvQishu1;
    @BindView(R.id.tv_qishu3)
    TextView tvQishu3;
    @BindView(R.id.tv_qishu6)
    TextView tvQishu6;
    @BindView(R.id.tv_qishu9)
    TextView tvQishu9;
    @BindView(R.id.tv_qishu12)
    TextView tvQishu12;
    @BindView(R.id.ll_jisuan_title)
    LinearLayout llJisuanTitle;
    @BindView(R.id.bt_jisuan)
    Button btJisuan;
    /**
     * Order matters: the index of each view here is the index that its click handler tags and
     * selects.
     */
    List<TextView> termViews;
    private List<FeiLvJiSuanBean.KeyBean> keyBeans;
    /**
     * Holds the term text for the selected view, or null until a term is first chosen.
     */
    private String loanTerm;
    private KeyAdapter adapter;

    /**
     * The amount is the trimmed text of the field. loanTerm is null only if no term has been
     * picked, but the button stays disabled in that case.
     */
    private HashMap buildParams() {
        HashMap map = new HashMap();
        map.put("loanAmount", etJine.getText().toString().trim());
        map.put("loanTerm", loanTerm);
        map.put("repayMethod", "EQUAL_P_PLUS_I");
        map.put("partnerNo", "CO001");
        map.put("prdtNo", "PD002");
        return map;
    }

    private void bindTermClicks() {
        for (int i = 0; i < termViews.size(); i++) {
            // finalI is a captured copy of the loop index, giving each listener its own position.
            final int finalI = i;
            termViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag marks the clicked view. updateTermSelection selects the view whose
                    // tag equals its own index, then clears that tag.
                    termViews.get(finalI).setTag(String.valueOf(finalI));//set tag
                    updateTermSelection(finalI);
                }
            });
        }
    }

    private void updateTermSelection(int index) {
        // The index argument is only bounds-checked. The selected view is the one whose tag holds
        // its own index, and every other view is deselected and grayed.
        if (index > termViews.size() - 1) return;
        for (int i = 0; i < termViews.size(); i++) {
            String tag = (String) termViews.get(i).getTag();
            if (tag != null && tag.equals(String.valueOf(i))) {
                termViews.get(i).setSelected(true);
                termViews.get(i).setTag(null);//clear tag
                termViews.get(i).setTextColor(getResources().getColor(R.color.text_accent));
                // The term is the first two characters of a label longer than two characters, and
                // otherwise the first character. For example, a three-character label "12x" yields
                // "12", and a two-character label "3x" yields "3".
                loanTerm = termViews.get(i).getText().toString().length() > 2
                        ? termViews.get(i).getText().toString().substring(0, 2)
                        : termViews.get(i).getText().toString().substring(0, 1);
                // This is the same enable rule the amount watcher applies, so either input can
                // complete the pair.
                if (!CommonUtils.isEmpty(etJine.getText().toString().trim()) && !CommonUtils.isEmpty(loanTerm)) {
                    btJisuan.setEnabled(true);
                } else {
                    btJisuan.setEnabled(false);
                }
            } else {
                termViews.get(i).setSelected(false);
                termViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    @Override
    public void showResult(FeiLvJiSuanBean result) {
        // The list is refilled in place because the adapter holds this same list object. A newly
        // assigned list would not be seen by notifyDataSetChanged.
        keyBeans.clear();
        keyBeans.addAll(result.getKey());
        adapter.notifyDataSetChanged();
        llJisuanTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeiLvJiSuanActivity.this.finish();
            }
        });
        etJine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero clears the whole field, so typing "0" or pasting "05" empties it.
                // This setText fires the watcher again with empty text.
                if (s.toString().startsWith("0")) {
                    etJine.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is shown only while the field holds text, which matches the cursor
                // being hidden in initView.
                if (!CommonUtils.isEmpty(etJine.getText().toString().trim())) {
                    etJine.setCursorVisible(true);
                } else {
                    etJine.setCursorVisible(false);
                }

                if (!CommonUtils.isEmpty(etJine.getText().toString().trim()) && !CommonUtils.isEmpty(loanTerm)) {
                    btJisuan.setEnabled(true);
                } else {
                    btJisuan.setEnabled(false);
                }
            }
        });
        btJisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.calculate(buildParams());
            }
        });
        bindTermClicks();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created here, before initAction installs the click handler that calls
        // mPresenter.calculate.
        mPresenter = new FeiLvJiSuanPresenter(this);
        termViews = new ArrayList<>();
        termViews.add(tvQishu1);
        termViews.add(tvQishu3);
        termViews.add(tvQishu6);
        termViews.add(tvQishu9);
        termViews.add(tvQishu12);
        keyBeans = new ArrayList<>();
        adapter = new KeyAdapter(this, R.layout.item_feilv_key, keyBeans);
        lvDetail.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_feilv_jisuan);
        ButterKnife.bind(this);
        SpannableString text = new SpannableString("输入金额");
        // The hint is sized at 14 with the dip flag set, independent of the field's text size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);//字体大小
        text.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etJine.setHint(new SpannedString(text));
        etJine.setCursorVisible(false);
        setTitle(R.string.feilv_jisuan_title);
    }
}
