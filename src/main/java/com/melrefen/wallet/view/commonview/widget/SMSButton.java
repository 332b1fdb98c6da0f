/*
 * Countdown button for sending codes. startCountdown disables the layout and posts ticks through a
 * view-bound handler; each tick shows the seconds left, and the last tick re-enables the layout
 * with the resend text. The setters change fields that the ticks read.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.HnafqViewHandler;

public class SMSButton extends LinearLayout {

    //使用了HnafqViewHandler
    private HnafqViewHandler handler;
    //发送按钮
    private TextView textView;
    //秒数（默认60秒）
    private int secondCount = 60;
    //倒计时间隔（毫秒）
    private int countDelay = 1000;
    //按钮文字格式
    private String textFormat = "%ds";
    //重新发送按钮文字
    private String resendText;
    private int remainingSeconds;

    public SMSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_sms_button, this, true);
        textView = findViewById(R.id.button);
        setResendText("重新发送");
    }

    //开始倒计时
    public void startCountdown() {
        //1、将本控件设置为不可用，并将按钮文字设置为第一个倒计时值
        setEnabled(false);
        textView.setText(String.format(textFormat, secondCount));
        // The tick handler counts this field down; it goes back to secondCount when the countdown
        // ends.
        remainingSeconds = secondCount;
        //2、循环处理，如果剩余秒数等于60，立即执行一次；如果小于等于零，结束定时；其它按间隔执行一次
        handler = new HnafqViewHandler(this) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 0) {
                    if (remainingSeconds <= 0) {
                        // Restores the starting count for the next run.
                        remainingSeconds = secondCount;
                        setEnabled(true);
                        textView.setText(resendText);
                    } else {
                        textView.setText(String.format(textFormat, remainingSeconds));
                        // With the default 60 and 1000 ms, "60s" shows for the first second, then
                        // this branch posts the next tick at once so "59s" replaces it. Each later
                        // tick waits countDelay down to "1s", and one more tick restores the
                        // button: 60 s in all. With any other secondCount, every tick is delayed.
                        if (remainingSeconds == 60) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessageDelayed(0, countDelay);
                        }
                        remainingSeconds--;
                    }
                }
            }
        };
        // The first tick is delayed, so the starting text stays for one interval.
        handler.sendEmptyMessageDelayed(0, countDelay);
    }

    //倒计时间隔（毫秒）
    public void setCountDelay(int countDelay) {
        // Read on every tick, so a change during a countdown affects the remaining ticks.
        this.countDelay = countDelay;
    }

    //重新发送时的按钮文字
    public void setResendText(String resendText) {
        this.resendText = resendText;
    }

    //倒计时的总秒数
    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    //按钮文字格式
    public void setTextFormat(String textFormat) {
        this.textFormat = textFormat;
    }
}
