/*
 * Caches the five child views of one message row so bindView skips repeated lookups.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MsgItemViewHolder {
    TextView title;//标题
    TextView snippet;//内容
    TextView date;//日期
    ImageView deleteButton;//删除按钮
    ImageView readIcon;
}
