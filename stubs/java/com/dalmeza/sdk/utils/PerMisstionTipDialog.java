/* Stand-in for the game platform SDK (com.dalmeza, not served): its tip dialog, built in code with a
 * title, a message and two buttons. */
package com.dalmeza.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PerMisstionTipDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button cancel;
    private final Button submit;

    public PerMisstionTipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        message = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        submit = new Button(context);
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    public void setmTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancle(String text, View.OnClickListener listener) {
        cancel.setText(text);
        cancel.setOnClickListener(listener);
    }

    public void setSubmit(String text, View.OnClickListener listener) {
        submit.setText(text);
        submit.setOnClickListener(listener);
    }
}
