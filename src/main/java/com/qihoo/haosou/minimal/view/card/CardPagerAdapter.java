/*
 * Supplies the pages of the card's image pager by reusing a shared list of prebuilt layouts,
 * chosen by page position modulo the list size. Items are chosen by page position modulo the item
 * count, so a long page count cycles through the items over and over. instantiateItem requests the
 * item image through the owner's image loader and shows the play icon when autoPlay is set. It
 * then attaches the layout and gives the image a click listener; destroyItem detaches the same
 * layout. The owning ViewPagerCard supplies the page count, the image loader and the current card
 * data.
 */
package com.qihoo.haosou.minimal.view.card;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardJsonItem;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;

import java.util.ArrayList;
import java.util.List;

class CardPagerAdapter extends PagerAdapter {
    ArrayList<CardJsonItem> items;
    private List<RelativeLayout> pageLayouts;
    private Boolean autoPlay = false;
    final ViewPagerCard owner;

    public CardPagerAdapter(ViewPagerCard viewPagerCard, CardJsonData cardJsonData, List list, boolean z) {
        super();
        this.owner = viewPagerCard;
        this.items = cardJsonData.getItems_data();
        this.pageLayouts = list;
        this.autoPlay = z;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // With 4 layouts, position 5 uses layout 1, and so do positions 1 and 9.
        RelativeLayout relativeLayout = this.pageLayouts.get(i % this.pageLayouts.size());
        MaskImageView maskImageView = (MaskImageView) relativeLayout.findViewById(R.id.card_mode2_viewpager_img);
        if (this.owner.imageLoader != null) {
            // The item index wraps by the owner's current item count, e.g. position 7 with 3 items
            // shows item 1; no image is requested while the owner has no loader.
            this.owner.imageLoader.get(((CardJsonItem) this.items.get(i % this.owner.cardData.getItems_data().size())).getImg(),
                    new ImageViewListener(maskImageView, QihooApplication.getInstance(),ImageView.ScaleType.CENTER_CROP, false), 0, 0,
                    MSearchImageRequest.class);
        }
        if(autoPlay){
            ((ImageView)relativeLayout.findViewById(R.id.card_mode2_viewpager_playimg)).setVisibility(View.VISIBLE);
        }

        ((ViewPager) viewGroup).addView(relativeLayout);
        // The listener gets the raw page position and wraps it by item count itself when clicked.
        maskImageView.setOnClickListener(new PagerImageClickListener(this, i));
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView(this.pageLayouts.get(i % this.pageLayouts.size()));
    }

    @Override
    public int getCount() {
        // The count comes from the owner rather than the item count, so the pager can be swiped
        // far past the last item.
        return this.owner.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the layout itself as the key, so a page matches only its own
        // view.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every page is reported as changed, so the pager recreates all pages when the data set
        // changes.
        return POSITION_NONE;
    }
}
