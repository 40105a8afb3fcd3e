/*
 * Shows search history in an expandable list with three groups. onCreateView inflates the views,
 * reads the group titles and creates three empty group lists and a SearchHistoryDBHelper. It then
 * reads two theme resource ids, creates the HistoryHandler, and starts the first load through
 * HistoryLoadThread. getListByType maps a group number to one of the three list fields.
 * loadHistory can be called again with isLoadMore and an anchor item to continue loading.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;
import com.qihoo.haosou.minimal.handler.WeakContextHandler;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
    ExpandableListView expandableListView;

    private Button cleanButton;

    List<HistorySearchBean> firstGroup, secondGroup, thirdGroup;
    HistorySearchBean selectedItem;
    String[] titles;
    View emptyView;
    View historyListView;
    SearchHistoryDBHelper dbHelper;

    WeakContextHandler handler;

    int themeColorResId;
    int themeTextResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout_* attributes in the XML are not
        // applied.
        View contentView = inflater.inflate(R.layout.fragment_history, null);
        expandableListView = (ExpandableListView) contentView.findViewById(R.id.history_expandableListView);
        cleanButton = (Button) contentView.findViewById(R.id.clean_his_btn);
        emptyView = contentView.findViewById(R.id.history_empty);
        historyListView = contentView.findViewById(R.id.history_List);
        cleanButton.setOnClickListener(new HistoryCleanClickListener(this));

        titles = getResources().getStringArray(R.array.search_history_title_items);
        firstGroup = new ArrayList<HistorySearchBean>();
        secondGroup = new ArrayList<HistorySearchBean>();
        thirdGroup = new ArrayList<HistorySearchBean>();
        dbHelper = new SearchHistoryDBHelper(getActivity());

        loadThemeAttributes();

        // The handler is assigned before loadHistory starts the first load, which passes
        // isLoadMore false and no anchor item.
        initHandler();
        loadHistory(false, null);
        return contentView;
    }

    private void initHandler() {
        handler = new HistoryHandler(this, getActivity());
    }

    /**
     * Creates a new HistoryLoadThread on every call and forwards both arguments to its
     * reloadHistory.
     */
    final void loadHistory(boolean isLoadMore, HistorySearchBean item) {
        HistoryLoadThread thread = new HistoryLoadThread(this);
        if (thread != null) {
            thread.reloadHistory(isLoadMore, item);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * For example, type 1 returns secondGroup. Any type outside 0 to 2, such as 5, gets a new
     * empty list that no field holds, so anything added to it is not kept.
     */
    final List<HistorySearchBean> getListByType(int type) {
        List<HistorySearchBean> list;
        switch (type) {
            case 0:
                list = firstGroup;
                break;
            case 1:
                list = secondGroup;
                break;
            case 2:
                list = thirdGroup;
                break;
            default:
                list = new ArrayList<HistorySearchBean>();
                break;
        }
        return list;
    }

    private void loadThemeAttributes() {
        // Needs an attached activity; it is only called from onCreateView.
        TypedArray attributes = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
        // Reads the resource ids at indices 62 and 63 of the nightTheme styleable, falling back to
        // 0 when the theme does not set them.
        themeColorResId = attributes.getResourceId(62, 0);
        themeTextResId = attributes.getResourceId(63, 0);
        // Recycling releases the TypedArray, so it must come after both reads.
        attributes.recycle();
    }
}
