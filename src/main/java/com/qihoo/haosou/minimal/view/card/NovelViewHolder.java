/*
 * Holds a novel row's subviews, found once when the row is inflated and kept as the row's tag, so
 * recycled rows skip the lookups. supportHintView shows the +1 or limit text after a vote.
 */
package com.qihoo.haosou.minimal.view.card;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.view.MaskImageView;

public class NovelViewHolder {
    TextView nameView;
    MaskImageView imageView;
    TextView contentView;
    TextView detailView;
    Button readerButton;
    ImageView newIconView;
    TextView lastChView;
    RelativeLayout bodyLayout;
    Button supportButton;
    TextView supportNumView;
    TextView supportHintView;
    TextView lastTimeView;
}
