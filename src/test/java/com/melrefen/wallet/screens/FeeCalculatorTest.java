/*
 * Exercises the fee calculator screen. An amount and a period-count tab together enable the
 * calculate button. Calculating fills a list with one row per period, showing that period's
 * payment and its split into principal and interest. The second test checks the input rules: the
 * term alone is not enough, a typed "0" is wiped, and the period tabs are mutually exclusive and
 * recolour.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.feilvjisuan.FeiLvJiSuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeeCalculatorTest {

    /**
     * Rebuilt for each test in setUp, so no input or selection carries over between tests.
     */
    private FeiLvJiSuanActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(FeiLvJiSuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeiLvJiSuanActivity.class)).setup().get();
    }

    /**
     * Reads a child TextView's text from a list row produced by the adapter.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void amountAndTermGiveOneRowPerPeriod() {
        ((EditText) activity.findViewById(R.id.et_jine)).setText("12000");
        // The tv_qishu3 tab selects three periods, which is why exactly three rows are expected.
        activity.findViewById(R.id.tv_qishu3).performClick();
        activity.findViewById(R.id.bt_jisuan).performClick();
        // Runs any posted work after the click so the title bar and list are filled in before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The header row appears only after a calculation.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_jisuan_title).getVisibility());
        ListView rows = activity.findViewById(R.id.lv_detail);
        assertEquals(3, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("1", text(first, R.id.tv_key_period));
        assertEquals("+4060.15", text(first, R.id.tv_key_amount));
        // The amount is principal plus interest: 3970.15 + 90.0 = 4060.15, shown with a leading
        // plus sign.
        assertEquals("本金:3970.15+利息:90.0", text(first, R.id.tv_key_detail));
        View last = rows.getAdapter().getView(2, null, rows);
        // The last period comes out one cent lower (4060.14) than the first.
        assertEquals("+4060.14", text(last, R.id.tv_key_amount));
    }

    @Test
    public void buttonNeedsAnAmountAndATermAndALeadingZeroIsWiped() {
        EditText amount = activity.findViewById(R.id.et_jine);
        View button = activity.findViewById(R.id.bt_jisuan);
        TextView twelve = activity.findViewById(R.id.tv_qishu12);
        TextView one = activity.findViewById(R.id.tv_qishu1);

        one.performClick();
        // Choosing a term with no amount leaves the button disabled.
        assertFalse(button.isEnabled());

        amount.setText("0");
        // Typing "0" as the amount is cleared at once, so the field reads empty and the button
        // stays off.
        assertEquals("", amount.getText().toString());
        assertFalse(button.isEnabled());

        amount.setText("5000");
        // A valid amount with the already-selected term enables the button.
        assertTrue(button.isEnabled());

        twelve.performClick();
        assertTrue(twelve.isSelected());
        // Selecting a tab deselects the previous one, so only one term is ever selected.
        assertFalse(one.isSelected());
        // The selected tab uses text_accent and the others revert to text_gray.
        assertEquals(activity.getResources().getColor(R.color.text_accent), twelve.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.text_gray), one.getCurrentTextColor());

        amount.setText("");
        // Clearing the amount disables the button again even though a term is still selected.
        assertFalse(button.isEnabled());
    }
}
