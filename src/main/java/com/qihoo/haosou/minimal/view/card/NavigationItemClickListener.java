/*
 * Opens the URL of the tapped grid item through NavigationCard.openUrl. The item is read from the
 * owner's parsed cardData, which is the same list the grid adapter shows. Any failure, such as no
 * parsed data or a position out of range, is logged with its message and nothing opens.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou.minimal.json.CardJsonItem;
import com.qihoo.haosou.msearchpublic.util.Logger;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationCard owner;

    NavigationItemClickListener(NavigationCard owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String urlstring = ((CardJsonItem) owner.cardData.getItems_data().get(position)).getUrl();
            owner.openUrl(urlstring);
        } catch (Exception ex) {
            Logger.logWarningWithTag("card", ex.getMessage());
        }
    }

}
