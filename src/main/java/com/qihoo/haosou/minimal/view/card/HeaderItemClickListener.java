/*
 * Click handler for the header channel grid. The More item flips MainHeader.nightMode and animates
 * the grids and the More button from the old value. Any other item is throttled by its reaction
 * time, then opened through UrlJumper, with a broadcast of the item as the fallback when the jump
 * fails.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.minimal.navigation.ChannelItem;

import java.util.List;

class HeaderItemClickListener implements AdapterView.OnItemClickListener {
    final MainHeader header;
    List<ChannelItem> items;

    public HeaderItemClickListener(MainHeader header, List items) {
        this.header = header;

        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ChannelItem channel = items.get(position);
        if (channel == null) {
            return;
        }
        // getAction() must not be null, or equals throws here.
        if (channel.getAction().equals("More")) {
            // The flag flips on each More click, and its value before the click is passed to both
            // animateGrids and rotateMoreButton.
            if (header.nightMode) {
                header.animateGrids(true);
                header.rotateMoreButton(view, true);
                header.nightMode = false;
            } else {
                header.animateGrids(false);
                header.rotateMoreButton(view, false);
                header.nightMode = true;
            }
            return;
        }
        // ignore repeated clicks within the item's reaction time
        if (channel.getReactTime() > 0) {
            long curTime = System.currentTimeMillis();
            // With reactTime 500 and cacheTime 1000, a click at 1300 is dropped, and a click at
            // 1600 goes through and stores 1600; dropped clicks never move cacheTime.
            if (curTime - channel.getCacheTime() < channel.getReactTime()) {
                return;
            }
            channel.setCacheTime(curTime);
        }

        String uri = channel.getUri();
        UrlJumper urlJumper = new UrlJumper();
        if (!urlJumper.jump(header.getContext(), uri)) {
            header.sendItemBroadcast(channel);
        }
    }
}
