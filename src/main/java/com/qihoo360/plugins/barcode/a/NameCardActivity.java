/*
 * Shows a contact card built from intent extras: "name" as a string, and "phone", "email" and
 * "addr" as string arrays. The name label and every list row copy their text to the clipboard on
 * long press. Phone rows also get a button that opens the dialer. The add button packs the same
 * data into an ACTION_INSERT intent for a new contact. The regex helper getStrings is not called
 * anywhere in this class.
 */
package com.qihoo360.plugins.barcode.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.saoma.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameCardActivity extends SafeBarcodeActivity {

	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namecard);

		Intent intent = getIntent();

		TextView tv = (TextView) findViewById(R.id.namecard_name);
		ListView lv_email = (ListView) findViewById(R.id.namecard_email);
		ListView lv_addr = (ListView) findViewById(R.id.namecard_address);
		ListView lv_phone = (android.widget.ListView) findViewById(R.id.namecard_phonelist);

		final String name = intent.getStringExtra("name");
		final String[] phone = intent.getStringArrayExtra("phone");
		final String[] email = intent.getStringArrayExtra("email");
		final String[] address = intent.getStringArrayExtra("addr");

		// Without a name, the label keeps its layout text and gets no copy-on-long-press.
		if (name != null) {
			tv.setText(name);

			tv.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ClipboardManager cm = (ClipboardManager) NameCardActivity.this
							.getSystemService(NameCardActivity.this.CLIPBOARD_SERVICE);
					cm.setText(name);
					Toast.makeText(NameCardActivity.this, "已经成功复制到剪切板",
							Toast.LENGTH_SHORT).show();

					// Returning false reports the long press as not consumed by this listener.
					return false;
				}
			});
		}
		// A list gets an adapter only for a non-empty array, so MyAdapter never receives null or
		// empty data. Only the phone list uses the button row.
		if (phone != null && phone.length > 0) {

			lv_phone.setAdapter(new MyAdapter(phone, true));

		}
		if (email != null && email.length > 0) {
			lv_email.setAdapter(new MyAdapter(email));

		}
		if (address != null && address.length > 0) {
			lv_addr.setAdapter(new MyAdapter(address));

		}

		((android.widget.Button) findViewById(R.id.namecard_add))
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// ACTION_INSERT with this MIME type asks the system contacts app to open
						// its new-contact screen, prefilled from the extras added below.
						Intent intent = new Intent(
								android.content.Intent.ACTION_INSERT);
						intent.setType("vnd.android.cursor.dir/person");

						// A name is required, so without one no intent is sent and only a toast is
						// shown.
						if (name == null) {
							Toast.makeText(NameCardActivity.this, "无姓名，无法添加。",
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							intent.putExtra("name", name);
						}

						// At most three phones and three emails fit, mapped to the primary,
						// secondary and tertiary keys. For example, a four-entry phone array sends
						// phone[0] to phone[2] and drops phone[3].
						if (phone != null && phone.length > 0) {
							intent.putExtra("phone", phone[0]);
						}
						if (phone != null && phone.length > 1) {
							intent.putExtra("secondary_phone", phone[1]);
						}
						if (phone != null && phone.length > 2) {
							intent.putExtra("tertiary_phone", phone[2]);
						}

						if (email != null && email.length > 0) {
							intent.putExtra("email", email[0]);
						}
						if (email != null && email.length > 1) {
							intent.putExtra("secondary_email", email[1]);
						}
						if (email != null && email.length > 2) {
							intent.putExtra("tertiary_email", email[2]);
						}

						// Only the first address is passed on, as "postal".
						if (address != null && address.length > 0) {
							intent.putExtra("postal", address[0]);
						}

						startActivity(intent);

					}

				});

		findViewById(R.id.namecard_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Adapts a string array to list rows, one row per entry, either text alone or text plus a dial
	 * button.
	 */
	class MyAdapter extends BaseAdapter {

		String[] data;

		private boolean hasButton;

		public MyAdapter(String[] data) {
			this.data = data;

			hasButton = false;
		}

		public MyAdapter(String[] data, boolean hasButton) {
			this.data = data;

			this.hasButton = hasButton;
		}

		public int getCount() {
			return data.length;
		}

		/**
		 * Rows are addressed only by position, so getItem returns null and getItemId returns 0.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call inflates a fresh row and ignores the recycled convertView. Each listener
		 * captures position, so it acts on data[position] of that row.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (hasButton) {
				convertView = LayoutInflater.from(NameCardActivity.this).inflate(
						R.layout.namecard_listview_item_with_button, null);
				((TextView) convertView
						.findViewById(R.id.namecard_listview_item_with_button_tv))
						.setText(data[position]);

				((TextView) convertView
						.findViewById(R.id.namecard_listview_item_with_button_tv))
						.setOnLongClickListener(new View.OnLongClickListener() {
							public boolean onLongClick(View v) {
								ClipboardManager cm = (ClipboardManager) NameCardActivity.this
										.getSystemService(NameCardActivity.this.CLIPBOARD_SERVICE);
								cm.setText(data[position]);
								Toast.makeText(NameCardActivity.this, "已经成功复制到剪切板",
										Toast.LENGTH_SHORT).show();

								return false;
							}
						});

				convertView.findViewById(
						R.id.namecard_listview_item_with_button_bn)
						.setOnClickListener(new View.OnClickListener() {

							// ACTION_DIAL opens the dialer prefilled with the number without
							// placing the call. For example, the entry "123" becomes the URI
							// "tel:123".
							public void onClick(View view) {
								// 打电话
								Intent intent = new Intent(
										Intent.ACTION_DIAL,
										Uri.parse("tel:" + data[position]));
								NameCardActivity.this.startActivity(intent);
							}
						});
			}

			else {

				convertView = LayoutInflater.from(NameCardActivity.this).inflate(
						R.layout.namecard_listview_item, null);
				((TextView) convertView
						.findViewById(R.id.namecard_listview_item_tv))
						.setText(data[position]);

				((TextView) convertView
						.findViewById(R.id.namecard_listview_item_tv))
						.setOnLongClickListener(new View.OnLongClickListener() {
							public boolean onLongClick(View v) {
								ClipboardManager cm = (ClipboardManager) NameCardActivity.this
										.getSystemService(NameCardActivity.this.CLIPBOARD_SERVICE);
								cm.setText(data[position]);
								Toast.makeText(NameCardActivity.this, "已经成功复制到剪切板",
										Toast.LENGTH_SHORT).show();

								return false;
							}
						});

			}

			return convertView;
		}

	}

	/**
	 * Compiles reg and returns the matcher already advanced to its first match in source, or null
	 * if there is none. The loop returns on its first pass, so it acts as an if. For example,
	 * source "a1b2" with reg "\\d" returns a matcher whose group() is "1".
	 */
	public Matcher getStrings(String source, String reg) {
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(source);

		while (m.find()) {
			return m;
		}

		return null;
	}
}
