/*
 * Shows the product details for a scanned barcode, taken from the BarcodeDO passed in the intent
 * extra "info". If that extra is absent, it shows a failure layout instead, with two buttons that
 * just finish the activity. Otherwise it fills the item layout's labels and wires a detail button
 * that opens the item's detail URL through UrlVisitor.
 */
package com.qihoo360.plugins.barcode.a;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.plugins.barcode.a.kuaipai.BarcodeDO;
import com.qihoo360.saoma.R;

public class ItemShowActivity extends SafeBarcodeActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast expects the "info" extra to hold a BarcodeDO. A missing extra yields null,
		// which selects the failure layout below.
		final BarcodeDO barcodeinfo = (BarcodeDO) this.getIntent()
				.getSerializableExtra("info");

		if (barcodeinfo == null) {
			// 无数据
			// 配置窗口内容
			this.setContentView(R.layout.barcodefail);

			findViewById(R.id.barcodefail_continue).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							finish();

						}

					});

			findViewById(R.id.barcodefail_back).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							finish();
						}
					});
		} else {
			// 有数据
			// 配置窗口内容
			this.setContentView(R.layout.itemshow);

			TextView name = (TextView) findViewById(R.id.itemshow_name);
			TextView price = (TextView) findViewById(R.id.itemshow_price);
			TextView company = (TextView) findViewById(R.id.itemshow_company);
			TextView barcode = (TextView) findViewById(R.id.itemshow_barcode);
			TextView country = (TextView) findViewById(R.id.itemshow_country);
			Button detail = (Button) findViewById(R.id.itemshow_detail);

			// Null fields are skipped, so those labels keep whatever text the itemshow layout
			// gives them.
			if (barcodeinfo.getName() != null) {
				name.setText(barcodeinfo.getName());
			}
			if (barcodeinfo.getPrice() != null) {
				price.setText(barcodeinfo.getPrice());
			}
			if (barcodeinfo.getFactory() != null) {
				company.setText(barcodeinfo.getFactory());
			}
			if (barcodeinfo.getCountry() != null) {
				country.setText(barcodeinfo.getCountry());
			}
			// The barcode is set without a null check, unlike the fields above.
			barcode.setText(barcodeinfo.getBarcode());
			detail.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// The URL is read when the button is clicked. A null URL makes the click do
					// nothing, and anything else is handed to UrlVisitor.goTo with this activity
					// as context.
					String detail = barcodeinfo.getDetailurl();
					if (detail != null) {
						UrlVisitor.goTo(ItemShowActivity.this, detail);
					}

				}

			});

			findViewById(R.id.itemshow_back).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

}
