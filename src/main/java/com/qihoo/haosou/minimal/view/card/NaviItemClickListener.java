/*
 * Click handler that opens the tapped navi item's URL through the card. Any failure, such as
 * missing data, a position out of range or an item of another type, is caught and logged instead
 * of crashing.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou.minimal.json.CardNaviJsonData;
import com.qihoo.haosou.msearchpublic.util.Logger;

class NaviItemClickListener implements AdapterView.OnItemClickListener {
    final NaviCard card;

    NaviItemClickListener(NaviCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            String url = ((CardNaviJsonData.CardNaviItemData) (card.naviData.getItems_data().get(
                    position))).getUrl();
            card.openUrl(url);
        } catch (Exception e) {
            Logger.logWarningWithTag("card", e.getMessage());
        }
    }
}
