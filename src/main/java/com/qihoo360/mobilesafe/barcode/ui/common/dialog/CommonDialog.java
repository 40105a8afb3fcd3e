package com.qihoo360.mobilesafe.barcode.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.mobilesafe.barcode.common.R;

/**
 * Dialog of the common widgets (layout common_dialog): a title bar, hidden when there is no
 * title, and a content area holding a message or the view given to setCenterView.
 */
public class CommonDialog extends CommonBaseDialog {

    private TextView mTitle;

    private ViewGroup mContent;

    private TextView mMessage;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog);
        init(null, null);
    }

    public CommonDialog(Context context, String title, String message) {
        super(context, R.style.common_dialog);
        init(title, message);
    }

    private void init(String title, String message) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        setContentView(root);
        mTitle = (TextView) root.findViewById(R.id.common_txt_title);
        mContent = (ViewGroup) root.findViewById(R.id.common_ll_content);
        mMessage = (TextView) root.findViewById(R.id.common_txt_content);

        if (TextUtils.isEmpty(title)) {
            root.findViewById(R.id.common_ll_title_bar).setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        mMessage.setText(message);
    }

    /**
     * Puts view in the content area in place of the message.
     */
    public void setCenterView(View view) {
        mContent.removeAllViews();
        mContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
