/*
 * Fills AppInfoActivity's views from the AppDetail that AppDetailCallback stored, once that
 * callback sends its message. For each comma-separated screenshot URL it adds an image view,
 * loaded through the activity's image loader, and then a fixed-width spacer to the screenshot
 * strip. It then sets the version, update day, author and description text.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.handler.WeakContextHandler;
import com.qihoo.haosou.minimal.view.appcard.ScaledImageListener;

class AppInfoHandler extends WeakContextHandler {
    final AppInfoActivity activity;

    AppInfoHandler( AppInfoActivity activity_, Context context_) {
        super(context_);
        activity = activity_;
    }

    @Override
    public void handleMessage(Message message) {
        // Nothing is drawn without a detail; a missing screenshot list only leaves the strip empty.
        if (activity.appDetail == null) {
            return;
        }

        String snapUrl = activity.appDetail.getSoft_snap_url();
        // A null or empty URL gives no screenshots. "a,b" gives two entries. A trailing comma adds
        // no empty entry because split drops trailing empty strings.
        String[] snapArray = TextUtils.isEmpty(snapUrl) ? new String[0] : snapUrl.split(",");
        for (String str : snapArray) {

            ImageView imageView = new ImageView(activity);
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the width follows the image and the
            // height fills the strip.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
            // Passes 0 and 240dp converted to pixels as the size arguments; the listener places
            // the bitmap into the view with FIT_CENTER.
            activity.imageLoader.get(str, new ScaledImageListener(imageView, QihooApplication.getInstance(),
                ImageView.ScaleType.FIT_CENTER, true), 0, DensityUtils.dipToPx(QihooApplication.getInstance(), 240.0f),
                (Class<ImageRequest>) null);

            activity.snapLayout.addView(imageView);
            // spacer between screenshots
            View view = new View(activity);
            // A 6dp, full-height gap follows every screenshot, including the last one.
            view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dipToPx(QihooApplication.getInstance(), 6.0f), -1));
            activity.snapLayout.addView(view);
        }

        activity.versionText.setText(activity.getString(R.string.version_label) + activity.appDetail.getVersion_name());
        // Only the text before the first space is shown, so a value such as "day time" becomes
        // "day"; a null update time throws NullPointerException.
        activity.updateText.setText(activity.getString(R.string.update_label)
                + activity.appDetail.getUpdate_time().split(" ")[0]);

        String authorName = activity.appDetail.getSoft_corp_name();
        // A null or empty company name falls back to the unknown-author string.
        if (TextUtils.isEmpty(authorName)) {
            authorName = activity.getString(R.string.author_unkown);
        }

        activity.authorText.setText(activity.getString(R.string.author_label) + authorName);

        activity.detailText.setText(activity.appDetail.getSoft_brief());

        super.handleMessage(message);
    }
}
