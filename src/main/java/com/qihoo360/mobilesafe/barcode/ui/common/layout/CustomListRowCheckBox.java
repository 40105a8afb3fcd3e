/*
 * Builds a list row whose right side is a check box supplied by a subclass, and a click anywhere
 * on the row flips that box's state. Reads and writes of the checked state go to the box. Its
 * change events are passed on to a single registered listener, with the row rather than the inner
 * box as the source.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.checkbox.ICustomCheckBox;

public abstract class CustomListRowCheckBox extends CommonListRow1
  implements View.OnClickListener, ICustomCheckBox, ICustomCheckBox.OnCheckChangedListener {

  private ICustomCheckBox mCheckBox;
  private OnCheckChangedListener mListener;

  public CustomListRowCheckBox(Context context, String title) {
    super(context);
    initRightView(context);
    initListeners(context);
    setTitleText(title);
  }

  public CustomListRowCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    initRightView(context);
    initListeners(context);
  }

  public CustomListRowCheckBox(Context context) {
    super(context);
    initRightView(context);
    initListeners(context);
  }

  /**
   * Runs from every constructor, before subclass fields are initialized, so newCheckBox must not
   * depend on them. A result that is not a View throws IllegalStateException.
   */
  protected void initRightView(Context context) {
    mTxtTitle = ((TextView)(findViewById(R.id.common_tv_title)));
    mTxtSummary = ((TextView)(findViewById(R.id.common_tv_summary)));

    mCheckBox = newCheckBox(context);
    if (!(mCheckBox instanceof View)) {
      throw new IllegalStateException("'newCheckBox' MUST returns a View-based object");
    }
    View v = (View)mCheckBox;
    // Making the box non-clickable lets taps reach the row, whose onClick toggles it.
    v.setClickable(false);
    setRightView(v);
  }

  /**
   * Must run after initRightView, because mCheckBox is null until then.
   */
  private void initListeners(Context context) {
    setOnClickListener(this);
    mCheckBox.setOnCheckedChangedListener(this);
  }

  @Override
  public void setChecked(boolean checked)
  {
	  this.mCheckBox.setChecked(checked);
  }

  @Override
  public boolean isChecked() {
    return mCheckBox.isChecked();
  }

  @Override
  public void toggle() {
    // A checked box gets setChecked(false), and an unchecked one gets setChecked(true).
    setChecked(!isChecked());
  }

  @Override
  public void onCheckChanged(View v, boolean isChecked) {
    if (mListener != null)
    {
      mListener.onCheckChanged(this, isChecked);
    }
  }

  @Override
  public void setOnCheckedChangedListener(OnCheckChangedListener listener) {
    mListener = listener;
  }

  public ICustomCheckBox getCheckBox() {
    return mCheckBox;
  }

  @Override
  public void onClick(View v) {
    toggle();
  }

  protected abstract ICustomCheckBox newCheckBox(Context paramContext);
}
