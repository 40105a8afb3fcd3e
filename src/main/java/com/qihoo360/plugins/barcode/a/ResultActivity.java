/*
 * Reads a BarcodeInfo from the "info" extra and closes when it is missing or isABR() is false;
 * otherwise it picks the layout for the current orientation and fills the name and the phone,
 * email and address lists. The phone list's click handler indexes the same array the list was
 * filled from. addContact copies the card into an ACTION_INSERT intent for the contacts app and
 * shows a toast when starting it fails.
 */
package com.qihoo360.plugins.barcode.a;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.saoma.R;

/**
 * Contact screen of the barcode service: shows the contact card carried in the "info" extra
 * (name, phones, emails, addresses) in the layout for the current orientation. A phone row dials,
 * "add" hands the card to the contacts app, back closes. Without a contact it closes at once.
 */
public class ResultActivity extends SafeBarcodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getParcelableExtra gives null when the intent has no "info" extra, which the next check
        // handles.
        final BarcodeInfo info = getIntent().getParcelableExtra("info");
        if (info == null || !info.isABR()) {
            // The return after finish() keeps the code below from setting a layout and looking up
            // views for a screen that is closing.
            finish();
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.barcode_result_contact_landscape);
        } else {
            setContentView(R.layout.barcode_result_contact_portrait);
        }

        ((TextView) findViewById(R.id.namecard_name)).setText(info.getBuiltName());

        // Final so the click listener can index it; when it is null or empty, setItems sets no
        // adapter, so the list has no rows to click.
        final String[] phones = info.getAbPhoneNumbers();
        ListView phoneList = (ListView) findViewById(R.id.namecard_phonelist);
        setItems(phoneList, phones);
        phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the array that backs the adapter, e.g. a tap on the second row
                // dials phones[1].
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[position])));
            }
        });
        setItems((ListView) findViewById(R.id.namecard_email), info.getAbEmails());
        setItems((ListView) findViewById(R.id.namecard_address), info.getAbAddresses());

        findViewById(R.id.namecard_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact(info);
            }
        });

        findViewById(R.id.namecard_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null or empty array leaves the list without an adapter, so it shows nothing; each row uses
     * namecard_listview_item with its text in namecard_listview_item_tv.
     */
    private void setItems(ListView list, String[] items) {
        if (items != null && items.length > 0) {
            list.setAdapter(new ArrayAdapter<String>(this, R.layout.namecard_listview_item,
                    R.id.namecard_listview_item_tv, items));
        }
    }

    /**
     * The insert form takes up to three phones and emails and one address, like the card screen
     * of the scanner.
     */
    private void addContact(BarcodeInfo info) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, info.getBuiltName());

        String[] phones = info.getAbPhoneNumbers();
        // The order of the keys sets the slot: the first phone goes to PHONE, the second to
        // SECONDARY_PHONE, the third to TERTIARY_PHONE.
        String[] phoneKeys = {ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE};
        // Stops at the shorter of the two arrays, e.g. five phones put three extras and drop the
        // last two; a null array puts none.
        for (int i = 0; phones != null && i < phones.length && i < phoneKeys.length; i++) {
            intent.putExtra(phoneKeys[i], phones[i]);
        }

        String[] emails = info.getAbEmails();
        String[] emailKeys = {ContactsContract.Intents.Insert.EMAIL,
                ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                ContactsContract.Intents.Insert.TERTIARY_EMAIL};
        for (int i = 0; emails != null && i < emails.length && i < emailKeys.length; i++) {
            intent.putExtra(emailKeys[i], emails[i]);
        }

        String[] addresses = info.getAbAddresses();
        // Only addresses[0] is sent, since the form has one postal field.
        if (addresses != null && addresses.length > 0) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, addresses[0]);
        }
        // Org and job title are added only when set, so a card without them leaves those fields
        // blank.
        if (info.getAbOrg() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, info.getAbOrg());
        }
        if (info.getAbTitle() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.getAbTitle());
        }

        // startActivity throws when no app handles the insert; catching Throwable turns that, or
        // any other failure, into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(this, "无法添加联系人", Toast.LENGTH_SHORT).show();
        }
    }
}
