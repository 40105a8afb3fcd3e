/*
 * A layout that hosts itself in its own Dialog. Each constructor inflates the loading layout,
 * finds the image and tip views and makes this view the dialog's content. show() opens the dialog
 * and starts both the frame animation and a rotate animation on the image; hide() dismisses it and
 * restores the default loading tip.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class LoadingDialog extends RelativeLayout {
    private Dialog dialog;
    private TextView tipsView;
    private ImageView gifView;
    private AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context ctx) {
        inflate(ctx, R.layout.dialog_loading, this);
        gifView = (ImageView) findViewById(R.id.loading_gif);
        tipsView = (TextView) findViewById(R.id.loading_text);
        dialog = new Dialog(ctx, R.style.QihooDialog);
        // The image in the layout must carry an AnimationDrawable, or this cast fails.
        loadingAnimation = (AnimationDrawable) gifView.getDrawable();
        dialog.setCancelable(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(this, params);
    }

    public void show() {
        dialog.show();
        loadingAnimation.start();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate360);
        anim.setRepeatMode(Animation.REVERSE);
        gifView.startAnimation(anim);
    }

    public void hide() {
        dialog.dismiss();
        // Resetting after dismiss means the next show starts with the default tip unless
        // setTipsText is called again.
        tipsView.setText(R.string.loading);
    }

    public void setTipsText(String str) {
        tipsView.setText(str);
    }

    public void setTipsText(int id) {
        tipsView.setText(id);
    }

}
