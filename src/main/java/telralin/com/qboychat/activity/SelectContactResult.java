/*
 * Shows the name and mobile number of one contact, passed in as a Uri under the "contant" extra,
 * and returns them to the caller. onCreate binds views and listeners, then readContactNumber and
 * readContactName each query the contacts provider. Send returns both values under "name" and
 * "contact_no" with RESULT_OK; cancel and home finish without setting a result.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import telralin.com.qboychat.R;

public class SelectContactResult extends Activity implements View.OnClickListener {

	Uri contactUri;

	TextView numberView, nameView;
	Button cancelButton, sendButton;
	String contactName;
	String contactNumber;

	/**
	 * Set as a side effect of readContactNumber and used as the selection argument of its phone
	 * query.
	 */
	private String contactId;

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

	}

	private void bindViews() {

		numberView = (TextView) findViewById(R.id.contactHistoryInfoNo);
		nameView = (TextView) findViewById(R.id.contactHistoryInfoName);

		cancelButton = (Button) findViewById(R.id.bt_contact_item_cancel);
		sendButton = (Button) findViewById(R.id.bt_contact_item_send);

	}

	/**
	 * Two lookups: the contact's _ID from contactUri, then the first phone row of type mobile with
	 * that CONTACT_ID. It returns null when the contact has no mobile number, because other number
	 * types are not matched.
	 */
	private String readContactNumber() {
		String contactNumber = null;
		// getting contacts ID
		Cursor cursorID = getContentResolver().query(contactUri,
				new String[] { ContactsContract.Contacts._ID }, null, null,
				null);

		if (cursorID.moveToFirst()) {

			contactId = cursorID.getString(cursorID
					.getColumnIndex(ContactsContract.Contacts._ID));
		}

		cursorID.close();

		Log.d("Selectecd_contact", "Contact ID: " + contactId);

		// Using the contact ID now we will get contact phone number
		Cursor cursorPhone = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },

				ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ " = ? AND "
						+ ContactsContract.CommonDataKinds.Phone.TYPE + " = "
						+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

				new String[] { contactId }, null);

		if (cursorPhone.moveToFirst()) {
			contactNumber = cursorPhone
					.getString(cursorPhone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		}

		cursorPhone.close();

		Log.d("Selected_Contact", "Contact Phone Number: " + contactNumber);
		return contactNumber;
	}

	/**
	 * Reads DISPLAY_NAME from the first row at contactUri, or returns null when the Uri yields no
	 * row.
	 */
	private String readContactName() {
		String contactName = null;
		Cursor cursorID = getContentResolver().query(contactUri, null, null,
				null, null);

		if (cursorID.moveToFirst()) {

			contactName = cursorID.getString(cursorID
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		}

		cursorID.close();

		Log.d("Selected_Contact", "Contact Name: " + contactName);
		return contactName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_item);
		contactUri = (Uri) getIntent().getParcelableExtra("contant");
		bindViews();

		bindListeners();

		// The number is read before the name; only readContactNumber sets contactId.
		contactNumber = readContactNumber();

		contactName = readContactName();

		numberView.setText(contactNumber);
		nameView.setText(contactName);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_contact_item_cancel: {
			// No setResult call here, so the caller receives RESULT_CANCELED.
			finish();
		}
			break;
		case R.id.bt_contact_item_send: {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("name", contactName);
			resultIntent.putExtra("contact_no", contactNumber);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
			break;
		}
	}

}
