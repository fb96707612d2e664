/*
 * Checks the native contact list opened by the ContactList plugin against a fake contacts
 * provider. Before each test PhoneContacts is registered under the contacts authority, Mobile42
 * opens, show runs, and the list, query field and cancel button are found in the web view's view
 * tree. shown() renders every adapter position into one string, and select() taps a row and waits
 * out the handler's delay.
 */
package com.velsaro.mobile.android.sip.contactlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.mobile.android.sip.PageTestCase;
import com.weeconomy.weecall.R;

import de.velneza.android.search.SearchView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.api.PluginResult.Status;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactListTest extends PageTestCase {

	/** The phone's contacts as the contacts provider holds them: id, name, has a phone number. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Left out of name order, with id 5 before 4, so the order shown must come from the query;
		 * Carl Nophone has no number, and ids 1 and 2 are what the selection test expects.
		 */
		static final Object[][] CONTACTS = {{1, "Anna Berg", 1}, {2, "Bernd Adler", 1}, {3, "42 Pizza", 1},
				{5, "Carl Nophone", 0}, {4, "Albert Zorn", 1}};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A photo URI ends in the photo directory with the contact id as its second segment;
			// only contact 1 gets a 2 by 2 PNG, the others an empty cursor.
			if (uri.getLastPathSegment().equals(Contacts.Photo.CONTENT_DIRECTORY)) {
				MatrixCursor photo = new MatrixCursor(new String[] {Contacts.Photo.PHOTO});
				if (uri.getPathSegments().get(1).equals("1")) {
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
					photo.addRow(new Object[] {png.toByteArray()});
				}
				return photo;
			}
			List<Object[]> rows = new ArrayList<>(Arrays.asList(CONTACTS));
			// Only the exact selection and order strings are applied; any other gets all rows in
			// array order.
			if ((Contacts.HAS_PHONE_NUMBER + "=1").equals(selection)) {
				rows.removeIf(row -> !row[2].equals(1));
			}
			if ((Contacts.DISPLAY_NAME + " ASC").equals(order)) {
				rows.sort((a, b) -> ((String) a[1]).compareTo((String) b[1]));
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				// Each row gives id then name, so the projection is expected to ask for those two
				// columns in that order.
				cursor.addRow(new Object[] {row[0], row[1]});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ListView list;
	private EditText query;
	private Button cancel;

	@Before
	public void showContacts() {
		Robolectric.buildContentProvider(PhoneContacts.class).create(android.provider.ContactsContract.AUTHORITY);
		open();
		exec("ContactList", "show", "[]");
		list = find(webView(), ListView.class);
		SearchView searchView = find(webView(), SearchView.class);
		query = find(searchView, EditText.class);
		cancel = find(searchView, Button.class);
	}

	@Test
	public void showListsContactsWithANumberUnderLetterSectionsAndOthersUnderHashLast() {
		// Carl Nophone is left out, and 42 Pizza, which sorts first by name, is shown last under
		// #.
		assertEquals("[A, Albert Zorn, Anna Berg+photo, B, Bernd Adler, #, 42 Pizza]", shown());
	}

	@Test
	public void searchKeepsContactsWithANamePartStartingWithTheQueryAndCancelBringsAllBack() {
		// BE matches the start of Berg and Bernd whatever the case; ad only Adler.
		query.setText("BE");
		assertEquals("[A, Anna Berg+photo, B, Bernd Adler]", shown());
		query.setText("ad");
		assertEquals("[B, Bernd Adler]", shown());
		cancel.performClick();
		assertEquals("", query.getText().toString());
		assertEquals("[A, Albert Zorn, Anna Berg+photo, B, Bernd Adler, #, 42 Pizza]", shown());
	}

	@Test
	public void aTappedContactsIdReachesTheSelectionHandlerAfter500msAndTheQueryIsCleared() {
		// Position 2 is Anna Berg after header A and Albert Zorn, id 1; with ad the list is B,
		// Bernd Adler, so position 1 gives id 2, and the query is cleared after.
		assertEquals("\"1\"", select(2));
		assertEquals("", query.getText().toString());
		query.setText("ad");
		assertEquals("\"2\"", select(1));
		assertEquals("[A, Albert Zorn, Anna Berg+photo, B, Bernd Adler, #, 42 Pizza]", shown());
	}

	@Test
	public void setVisibleRemovesAndRestoresTheListAndWantsItsArgument() throws Exception {
		// The layout holding the list three levels up is the view setVisible takes off the web
		// view and puts back.
		View layout = (View) list.getParent().getParent().getParent();
		assertEquals(Status.OK, lastAnswer(exec("ContactList", "setVisible", "[false]")).getStatus());
		assertNull(layout.getParent());
		exec("ContactList", "setVisible", "[true]");
		assertSame(webView(), layout.getParent());

		// Without its argument setVisible answers an error with code CONTACT_LIST_ERR_002 and
		// leaves the layout attached.
		String missing = exec("ContactList", "setVisible", "[]");
		assertEquals(Status.ERROR, lastAnswer(missing).getStatus());
		assertEquals("CONTACT_LIST_ERR_002", new JSONObject((String) value(lastAnswer(missing))).get("code"));
		assertSame(webView(), layout.getParent());
	}

	@Test
	public void setCancelButtonTextRenamesTheCancelButton() {
		exec("ContactList", "setCancelButtonText", "[\"Abbrechen\"]");
		assertEquals("Abbrechen", cancel.getText().toString());
	}

	/** Taps the row at the position: the selection handler's answer, 500 ms later. */
	private String select(int position) {
		String handler = exec("ContactList", "setSelectionHandler", "[]");
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// At 499 ms the handler still has its single answer; one more millisecond brings the id as
		// the last answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals(1, answers(handler).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		return lastAnswer(handler).getMessage();
	}

	/** The flat list: section headers, and rows by name, "+photo" where a photo shows. */
	private String shown() {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View view = list.getAdapter().getView(i, null, list);
			// Headers come back as a bare TextView; any other view is a row holding the image and
			// text views.
			if (view instanceof TextView) {
				shown.add(((TextView) view).getText().toString());
			} else {
				ImageView photo = view.findViewById(R.id.contact_list_item_image);
				// A photo counts only when its drawable holds a bitmap.
				boolean hasPhoto = photo.getDrawable() != null && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null;
				shown.add(((TextView) view.findViewById(R.id.contact_list_item_text)).getText() + (hasPhoto ? "+photo" : ""));
			}
		}
		return shown.toString();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first, children in order; the first match wins and null means none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
