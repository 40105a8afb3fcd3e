/*
 * Lists the user's favorites from the DBFrontendManager singleton. In onCreate it takes a token,
 * registers a FavouriteObserver and requests all favorites under that token. onCreateView builds
 * the list once and hands the same token to the adapter. The observer is removed again in
 * onDestroy.
 */
package com.qihoo.haosou.minimal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.adapter.FavoriteAdapter;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;

public class FavouriteFragment extends Fragment {
    private Context context;
    private View contentView;
    private ListView listView;

    FavoriteAdapter adapter;

    int token;
    private DBFrontendObserver observer;

    /**
     * The app creates it with its activity as context; the lint check on a constructor with
     * arguments is suppressed for that reason.
     */
    @SuppressLint("ValidFragment")
    public FavouriteFragment(Context ct) {
        this.context = ct;
    }

    /**
     * Used when the system re-creates the fragment from saved state; the list then takes its
     * activity as context.
     */
    public FavouriteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework calls onCreate before onCreateView, so this token is set by the time it
        // reaches adapter.setPosition below.
        token = DBFrontendManager.getInstance().requestToken();
        observer = new FavouriteObserver(this);
        DBFrontendManager.getInstance().addObserver(observer);
        DBFrontendManager.getInstance().getAllFavorites(token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned on later calls. When the view is
        // re-created, for example when returning from the back stack, the same list and adapter
        // are reused instead of being inflated again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_favorites, container, false);
            listView = (ListView) contentView.findViewById(R.id.favourite_listview);
            listView.setEmptyView(contentView.findViewById(R.id.favourite_empty));
            // The no-argument constructor leaves context null, so the activity is used in that
            // case.
            adapter = new FavoriteAdapter(context != null ? context : getActivity());
            adapter.setPosition(token);
            listView.setAdapter(adapter);

        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Balances addObserver in onCreate; without this, the manager would keep a reference to
        // this fragment's observer after destruction.
        DBFrontendManager.getInstance().removeObserver(observer);

        super.onDestroy();
    }
}
