/*
 * Builds the editable search bar by inflating browser_search_view_edit into itself, looking up the
 * input field and its clean, cancel, search and voice buttons, and attaching a handler object to
 * each one. Each handler is built with this view. Callers register their own callbacks and a
 * SearchViewListener through setters that only store them in package-visible fields. Which of the
 * search, cancel and voice views is visible depends on whether the field holds text. The
 * background comes from applyTheme at creation, or from applyStyle when a caller applies a style
 * later.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.view.EditViewWithPasteAction;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;

public class BrowserSearchViewEdit extends RelativeLayout {

    private RelativeLayout bgLayout;
    ImageView cleanButton;
    TextView cancelButton;
    TextView searchButton;
    ImageView voiceButton;
    View buttonSplit;

    EditViewWithPasteAction editView;
    View.OnClickListener cancelClickListener;
    View.OnClickListener cleanClickListener;
    View.OnClickListener searchClickListener;
    View.OnClickListener voiceClickListener;
    TextWatcher textWatcher;
    SearchViewListener stateListener;
    /**
     * Records the last value given to setSearchButtonVisiable.
     */
    boolean searchButtonVisible = false;
    ButtonEnableHandler viewHelper;
    private final int defaultState = 1;
    boolean initialized = false;

    private View.OnClickListener menuClickListener;

    /**
     * Starts true and follows only setHint(String): a non-empty hint makes it false, while
     * setHint(int) never changes it.
     */
    private boolean hintEmpty = true;

    public BrowserSearchViewEdit(Context context) {
        super(context);
        initViews(context);
    }

    public BrowserSearchViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BrowserSearchViewEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(final Context context) {
        // Inflation also runs in the layout editor so a preview can render; the lookups and wiring
        // below are skipped there, which leaves every child field null in that mode.
        inflate(context, R.layout.browser_search_view_edit, this);

        if (!isInEditMode()){
            bgLayout = (RelativeLayout) findViewById(R.id.search_view_edit_bg);
            editView = (EditViewWithPasteAction) findViewById(R.id.search_view_edit);
            cleanButton = (ImageView) findViewById(R.id.search_view_clean);
            cancelButton = (TextView) findViewById(R.id.cancel_btn);
            searchButton = (TextView) findViewById(R.id.search_btn);
            voiceButton = (ImageView) findViewById(R.id.search_voice_btn);
            buttonSplit = findViewById(R.id.button_split1);
            // applyTheme dereferences bgLayout, so it has to run after the lookups above.
            applyTheme();

            //这里让输入框默认不获取焦点,触摸时才获取;
            editView.setFocusable(false);
            editView.setFocusableInTouchMode(true);
            //初始化按钮控制模块
            viewHelper = new ButtonEnableHandler(this);
            // Each click, text and key handler is constructed with this view, not with a caller's
            // callback; none of the setters below touch the child views.
            cleanButton.setOnClickListener(new EditClickListener(this));
            cancelButton.setOnClickListener(new ClearButtonClickListener(this));
            searchButton.setOnClickListener(new SearchButtonClickListener(this));
            voiceButton.setOnClickListener(new VoiceClickListener(this));
            editView.addTextChangedListener(new SearchTextWatcher(this));
            editView.setOnKeyListener(new EnterKeyListener(this));
        }
    }

    /**
     * Only stores the reference; no child view's listener is replaced.
     */
    public void setCancelButtonOnClickListener(OnClickListener listener){
        cancelClickListener = listener;
    }

    public void setCleanButtonOnClickListener(OnClickListener listener){
        cleanClickListener = listener;
    }

    public void setSearchButtonOnClickListener(OnClickListener listener){
        searchClickListener = listener;
    }

    public void setVoickButtonOnClickListener(OnClickListener listener){
        voiceClickListener = listener;
    }

    public void setMenuButtonOnClickListener(final OnClickListener listener){
        menuClickListener = listener;
    }

    public void setEditTextWatcher(TextWatcher watcher){
        textWatcher = watcher;
    }

    /**
     * 设置ContentButton是否显示
     * @param visiable true:显示；false：隐藏
     */
    public void setSearchButtonVisiable(boolean visiable){
        // Hiding removes both buttons; showing picks exactly one from the current text, e.g. ""
        // shows cancel and hides search, while "abc" shows search and hides cancel.
        searchButtonVisible = visiable;
        if (!visiable) {
            searchButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        else {
        if (TextUtils.isEmpty(getText())) {
            cancelButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
        else {
            searchButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }
    }

    public void focusEditText(){
        editView.requestFocus();
    }

    /**
     * Moves the cursor to the end of the new text, e.g. "abc" leaves it at index 3.
     */
    public void setText(final String text) {
        editView.setText(text);
        //将光标移动到末尾;
        Editable editable = editView.getText();
        editView.setSelection(editable.length());

    }

    /**
     * Returns "" instead of null when the field is empty or has no Editable, so callers can
     * compare without a null check.
     */
    public String getText() {
        String query = "";
        Editable editable = editView.getText();
        if (editable != null && editable.length() > 0) {
            query = editable.toString();
        }

        return query;
    }

    public EditText getEditText() {
        return editView;
    }

    public Editable getEditable() {
        return editView.getText();
    }

    public View getVoiceImageView() {
        return voiceButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the input field changes state; this layout and its buttons keep their own enabled
        // flags, because super is not called.
        editView.setEnabled(enabled);
    }

    /**
     * 将输入框的输入类型设为无（不弹出软键盘），参数未使用
     * @param editable 未使用
     */
    public void setEditable(boolean editable) {
        editView.setInputType(0);
    }

    public void setHint(final int hint) {
        editView.setHint(hint);
    }

    public void setHint(final String hint) {
        editView.setHint(hint);
        // Tracks only emptiness, so both null and "" count as an empty hint.
        hintEmpty = TextUtils.isEmpty(hint);
    }

    //按样式数组中的下标读取颜色和背景资源
    public void applyStyle(int style, TypedArray params) {
        // The null checks cover the layout-editor case, where the children were never looked up;
        // any missing entry falls back to 0, which gives no colour or no background resource.
        if (bgLayout != null)
            bgLayout.setBackgroundResource(params.getResourceId(35, 0));
        if (null != editView) {

            editView.setTextColor(params.getColor(1, 0));
            editView.setHintTextColor(params.getColor(8, 0));
        }
        if (null != cancelButton) {
            cancelButton.setTextColor(params.getColor(4, 0));
            cancelButton.setBackgroundResource(params.getResourceId(13, 0));
        }
        if (null != searchButton) {
            // The search button takes the same text colour and background entries as the cancel
            // button, so the two look alike.
            searchButton.setTextColor(params.getColor(4, 0));
            searchButton.setBackgroundResource(params.getResourceId(13, 0));
        }
        if (voiceButton != null)
            voiceButton.setBackgroundResource(params.getResourceId(13, 0));
        if (cleanButton != null)
            cleanButton.setBackgroundResource(params.getResourceId(13, 0));
        // The outer background is set last, after the inner bgLayout and the children.
        setBackgroundResource(params.getResourceId(34, 0));
    }

    public void applyTheme(){
        Resources res = QihooApplication.getInstance().getResources();
        // A launch count of zero selects the search_box drawables; any other count selects the
        // card_menu_bg_night colour and the search_box_night drawable.
        if(QihooApplication.getInstance().getLaunchCount() == 0) {
            this.setBackgroundResource(R.drawable.search_box);
            bgLayout.setBackgroundResource(R.drawable.search_inner_box);
        }else {
            this.setBackgroundColor(res.getColor(R.color.card_menu_bg_night));
            bgLayout.setBackgroundResource(R.drawable.search_box_night);
        }
    }

    public void setEditStateVoiceVisible(boolean isShow) {
        // Hiding always applies; showing applies only when the field is empty.
        if (!isShow) {
            voiceButton.setVisibility(GONE);
        }
        else {
            // With text present, nothing changes, so the voice button and divider keep whatever
            // visibility they had.
            if (TextUtils.isEmpty(getText())) {
                voiceButton.setVisibility(VISIBLE);
                buttonSplit.setVisibility(View.GONE);
            }
        }
    }

    public void setStateListener(SearchViewListener stateListener) {
        this.stateListener = stateListener;
    }
}
