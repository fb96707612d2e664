/*
 * Shows a native, searchable list of the device's contacts that have a phone number, grouped under
 * letter headers and laid over the Cordova web view. execute runs each JavaScript action on the UI
 * thread. The first show loads the contacts into allPersons, groups them into sections, and builds
 * a search bar above a HeaderListView. Later show and setVisible calls only attach or detach that
 * layout. Typing in the search bar rebuilds the sections from allPersons, and the adapter reads
 * them directly. Tapping a row sends the contact's ID through the callback that
 * setSelectionHandler keeps open, so that handler has to be registered before a tap.
 */
package com.velsaro.mobile.android.sip.contactlist;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaro.mobile.android.sip.contactlist.lib.HeaderListView;
import com.velsaro.mobile.android.sip.contactlist.lib.SectionAdapter;
import com.weeconomy.weecall.R;

import de.velneza.android.search.SearchView;
import de.velneza.cordova.plugins.errors.ErrorCode;
import de.velneza.cordova.plugins.errors.PluginException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactList extends CordovaPlugin {
	
	// @formatter:off
	// Actions
	enum Action {
		/**
		 * The constant names are the exact action strings sent from JavaScript, because execute
		 * maps them with Action.valueOf; renaming a constant changes the action name that callers
		 * must use.
		 */
		show,
		
		setVisible,
		setSelectionHandler,
		setCancelButtonText
	}
	// @formatter:on
	
	private static final String SECTION_NUMBERS = "#";
	
	// Params
	private JSONArray data;
	
	// Global variables
	private LayoutInflater layoutInflater;
	private Resources resources;
	private ContactSectionAdapter adapter;
	private AbsoluteLayout layout;
	private LinearLayout linearLayout;
	private SearchView searchView;
	/**
	 * True while the search text is non-empty; buildSections reads it to decide whether to drop
	 * people whose name does not match the query.
	 */
	private boolean filtered;
	/**
	 * Rebuilt in place by buildSections and read by index from the adapter, so each rebuild must
	 * be followed by adapter.notifyDataSetChanged to keep the list consistent.
	 */
	private final List<Section> sections = new ArrayList<Section>();
	/**
	 * Holds the full unfiltered contacts in display-name order; filtering reads from it but never
	 * removes entries.
	 */
	private final List<Person> allPersons = new LinkedList<Person>();
	/**
	 * Holds the kept-open callback from setSelectionHandler; each row tap reports its contact ID
	 * through it.
	 */
	private CallbackContext selectionHandler;
	/**
	 * Stays null until the first show, and its non-null value is what makes later show calls just
	 * re-attach the existing layout.
	 */
	private HeaderListView contactList;
	
	/**
	 * Stores the arguments and helpers in fields, then runs the action on the UI thread because
	 * the actions create and attach views. It returns true at once, so Cordova waits for the reply
	 * through the callback. data is a field that each call overwrites, and the runnable reads it
	 * when it runs.
	 */
	@Override
	public boolean execute(final String actionString, JSONArray pData, final CallbackContext pCallbackContext) {
		// initialize some helper variables
		data = pData;
		layoutInflater = cordova.getActivity().getLayoutInflater();
		resources = cordova.getActivity().getResources();
		
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					final Action action;
					try {
						// valueOf throws for any name outside the enum; that case is turned into
						// the unknown-action error so it goes to the callback like the other
						// plugin errors.
						action = Action.valueOf(actionString);
					} catch (IllegalArgumentException e) {
						throw new PluginException(ErrorCode.CONTACT_LIST_ERR_UNKNOWN_ACTION);
					}
					switch (action) {
						case show: {
							show();
							break;
						}
						
						case setVisible: {
							setVisible(pCallbackContext);
							break;
						}
						
						case setSelectionHandler: {
							setSelectionHandler(pCallbackContext);
							break;
						}
						
						case setCancelButtonText: {
							setCancelButtonText(pCallbackContext);
							break;
						}
						
						// Invalid action
						default:
							throw new PluginException(ErrorCode.CONTACT_LIST_ERR_UNKNOWN_ACTION);
					}
				} catch (PluginException e) {
					try {
						ErrorCode errorCode = e.getErrorCode();
						JSONObject error = new JSONObject();
						error.put("code", errorCode.getCode());
						error.put("description", errorCode.getDescription());
						error.put("action", actionString);
						pCallbackContext.error(error.toString());
					} catch (JSONException e1) {
						throw new RuntimeException("Creating Error Message Failed!!", e1);
					}
				}
			}
		};
		cordova.getActivity().runOnUiThread(runnable);
		
		// We are always async
		return true;
	}
	
	/**
	 * Before show has created the search view there is nothing to label, so this reports success
	 * without reading the argument. Once the view exists, the first argument becomes the button
	 * text. If that argument is missing, the text falls back to "Cancel" and the missing-parameter
	 * error goes to execute's handler.
	 */
	private void setCancelButtonText(CallbackContext callbackContext) {
		if (searchView == null) {
			callbackContext.success();
		} else {
			try {
				searchView.setCancelButtonText(data.getString(0));
				callbackContext.success();
			} catch (JSONException e) {
				searchView.setCancelButtonText("Cancel");
				throw new PluginException(ErrorCode.CONTACT_LIST_ERR_MISSING_PARAMETER_CANCEL_BUTTON_TEXT);
			}
		}
	}
	
	/**
	 * Opens a photo from photo data.
	 * 
	 * @return The decoded photo as a bitmap. May be null.
	 */
	@SuppressLint("InlinedApi")
	public Bitmap openPhoto(long contactId) {
		// Queries the photo directory under the contact's URI for its PHOTO blob. It returns null
		// when there is no cursor, no row or a null blob, and the cursor is closed in finally on
		// every path that opened it.
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		Cursor cursor = this.cordova.getActivity().getContentResolver().query(photoUri,
				new String[] {ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(0);
				if (data != null) {
					return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
				}
			}
		} finally {
			cursor.close();
		}
		return null;
	}
	
	private void show() {
		Log.w("DEBUG", "ContactList.show");
		// A repeat show reuses the existing views and only re-attaches the layout, so contacts are
		// read from the provider only on the first show.
		if (contactList != null) {
			setVisibleInternal(true);
		} else {
			// Contacts must be loaded before buildSections, and sections must exist before the
			// adapter is set, because the adapter reads sections directly.
			createPersonsList();
			buildSections(allPersons);
			contactList = new HeaderListView(this.cordova.getActivity());
			adapter = new ContactSectionAdapter();
			contactList.setAdapter(adapter);
			layout = new AbsoluteLayout(this.cordova.getActivity());
			// get the height of status+title bar
			Rect rect = new Rect();
			Window win = this.cordova.getActivity().getWindow();
			win.getDecorView().getWindowVisibleDisplayFrame(rect);
			int statusHeight = rect.top; // status bar height
			int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			// The title bar height is the gap between the status bar's bottom and the content
			// view's top; for example, status 24 px and content top 80 px give 56 px.
			int titleHeight = contentViewTop - statusHeight;
			Log.i("MY", "titleHeight = " + titleHeight + " statusHeight = " + statusHeight + " contentViewTop = "
					+ contentViewTop);
			
			// get screen height/width
			DisplayMetrics metrics = new DisplayMetrics();
			this.cordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;
			
			// set height of layout
			int screenHeightWithoutTitleAndStatus = screenHeight - statusHeight - titleHeight;
			// Scales 50 web content units by the web view zoom, so at scale 2.0 the offset is 100
			// px; the layout starts that far down and is shortened by the same amount.
			int searchBarHeight = contentToView(50);
			// With a 1920 px screen, 24 px status bar, 56 px title and a 100 px offset, the layout
			// is 1920 - 24 - 56 - 100 = 1740 px tall.
			int layoutHeight = screenHeightWithoutTitleAndStatus - searchBarHeight;
			AbsoluteLayout.LayoutParams lParams = new AbsoluteLayout.LayoutParams(screenWidth, layoutHeight,
					0, searchBarHeight);
			layout.setLayoutParams(lParams);
			
			// add a vertical linear layout for the search bar and the contact list
			linearLayout = new LinearLayout(this.cordova.getActivity());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			
			// add search bar
			searchView = new SearchView(this.cordova.getActivity());
			searchView.setOnCloseListener(new SearchView.OnCloseListener() {
				
				@Override
				public void onClose() {
					// Acts only when a filter is active: it clears the text and restores the full
					// section list.
					if (filtered) {
						filtered = false;
						searchView.setQuery("", false);
						buildSections(allPersons);
						adapter.notifyDataSetChanged();
					}
				}
			});
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				
				@Override
				public void onQueryTextSubmit(String newText) {
				}
				
				@Override
				public void onQueryTextChange(String newText) {
					// Every change rebuilds from allPersons rather than from the current sections,
					// so deleting characters widens the result again.
					if (newText == null || newText.isEmpty()) {
						filtered = false;
					} else {
						filtered = true;
					}
					buildSections(allPersons);
					adapter.notifyDataSetChanged();
				}
			});
			linearLayout.addView(searchView);
			
			// add contact list
			linearLayout.addView(contactList);
			
			// add linear layout to absolute layout
			layout.addView(linearLayout);
			
			// add the layout to the web view
			webView.addView(layout);
		}
	}
	
	/**
	 * Clears first so a repeat call does not duplicate people. Only contacts with HAS_PHONE_NUMBER
	 * = 1 are read, sorted ascending by display name, and that order carries into each section's
	 * list.
	 */
	private void createPersonsList() {
		allPersons.clear();
		
		Log.d("START", "Getting all Contacts");
		
		Uri cUri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[] {
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME
		};
		Cursor cursor = this.cordova.getActivity().getContentResolver().query(cUri, projection, ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1", null, ContactsContract.Contacts.DISPLAY_NAME+" ASC");
		while (cursor.moveToNext()) {
			
			String sName;
			int phoneContactID;
			
			sName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			
			phoneContactID = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Person p = new Person();
			p.personId = phoneContactID;
			p.name = sName;
			allPersons.add(p);
		}
		
		cursor.close();
		
		Log.d("END", "Got all Contacts");
	}
	
	private void buildSections(List<Person> persons) {
		sections.clear();
		
		for (Person p : persons) {
			if(filtered) {
				boolean found = false;
				// Splits the name into space-separated words. The person is kept if any word
				// starts with the query, ignoring case, so "Anna Berg" matches "be". A null name
				// gives no words and is always dropped while a filter is active.
				String names[] = p.name == null ? new String[0] : p.name.split(" ");
				for (String name : names) {
					if(name.toLowerCase(Locale.getDefault()).startsWith(String.valueOf(searchView.getQuery()).toLowerCase(Locale.getDefault()))) {
						found = true;
						break;
					}
				}
				if(!found) {
					continue;
				}
			}
			
			// The header is the upper-cased first letter of the name, or "#" when the name is null
			// or empty or starts with something other than a letter, such as "+49 Office".
			String firstChar = SECTION_NUMBERS;
			if (p.name != null && !p.name.isEmpty()) {
				if (Character.isLetter(p.name.charAt(0))) {
					firstChar = p.name.substring(0, 1).toUpperCase(Locale.getDefault());
				}
			}
			// Section equality compares names, so a new Section for an existing letter finds the
			// one already listed and the person is added there.
			Section section = new Section(firstChar);
			if (!sections.contains(section)) {
				sections.add(section);
			}
			sections.get(sections.indexOf(section)).add(p);
		}
		
		// Letters sort alphabetically and "#" sorts last; compareTo checks "#" by reference, which
		// matches because firstChar is assigned the same SECTION_NUMBERS constant.
		Collections.sort(sections);
	}
	
	/**
	 * Sends NO_RESULT with keepCallback set, so the callback stays open and each later tap can
	 * send its own result through it.
	 */
	private void setSelectionHandler(CallbackContext callbackContext) {
		selectionHandler = callbackContext;
		Log.w("DEBUG", "ContactList.setSelectionHandler");
		
		// keep them calm, but ready:
		PluginResult myResult = new PluginResult(PluginResult.Status.NO_RESULT);
		myResult.setKeepCallback(true);
		selectionHandler.sendPluginResult(myResult);
	}
	
	/**
	 * The first argument must be a boolean; if it is missing or not a boolean, the missing-visible
	 * error is raised and nothing changes.
	 */
	private void setVisible(CallbackContext callbackContext) {
		Log.w("DEBUG", "ContactList.setVisible");
		boolean isVisible = false;
		try {
			isVisible = data.getBoolean(0);
			setVisibleInternal(isVisible);
			callbackContext.success();
		} catch (JSONException e) {
			throw new PluginException(ErrorCode.CONTACT_LIST_ERR_MISSING_PARAMETER_VISIBLE);
		}
	}
	
	private void setVisibleInternal(boolean visible) {
		// Checking the parent keeps the layout from being added twice or removed when it is not
		// attached. Android refuses to add a view that already has a parent. The layout is created
		// by show(); before it there is nothing to show or hide.
		if (layout == null) {
			return;
		}
		if (visible && layout.getParent() == null) {
			webView.addView(layout);
		}
		if (!visible && layout.getParent() != null) {
			webView.removeView(layout);
		}
	}
	
	private class Section implements Comparable<Section> {
		private final List<Person> persons = new LinkedList<Person>();
		private final String name;
		
		public Section(String name) {
			this.name = name;
		}
		
		public Person personAt(int row) {
			return persons.get(row);
		}
		
		public int numberOfPersons() {
			return persons.size();
		}
		
		public void add(Person p) {
			persons.add(p);
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Hash and equality include the enclosing ContactList, so only sections of the same
			// plugin instance with the same name are equal.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Section other = (Section) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			return true;
		}
		
		private ContactList getOuterType() {
			return ContactList.this;
		}
		
		@Override
		public int compareTo(Section other) {
			// "#" always sorts after any letter section, whichever side of the comparison it is
			// on.
			if(name == SECTION_NUMBERS) {
				return 1;
			}
			if(other.name == SECTION_NUMBERS) {
				return -1;
			}
			
			return name.compareTo(other.name);
		}
		
		@Override
		public String toString() {
			return "Section [name=" + name + ", persons=" + persons + "]";
		}
	}
	
	private class Person {
		String name;
		int personId;
		
		@Override
		public String toString() {
			return "Person [name=" + name + "]";
		}
		
	}
	
	/**
	 * Converts web content units to pixels using the web view's current scale, rounded to the
	 * nearest pixel.
	 */
	private int contentToView(long d) {
		return Math.round(d * webView.getScale());
	}
	
	/**
	 * Serves rows and headers straight from the sections field by index, so its counts change as
	 * soon as buildSections runs.
	 */
	private class ContactSectionAdapter extends SectionAdapter {
		
		@Override
		public int numberOfSections() {
			return sections.size();
		}
		
		@Override
		public int numberOfRows(int section) {
			// An out-of-range section index reports zero rows instead of failing the lookup.
			if(section >= sections.size() || section < 0) {
				return 0;
			}
			return sections.get(section).numberOfPersons();
		}
		
		@Override
		public Object getRowItem(int section, int row) {
			return null;
		}
		
		@Override
		public View getRowView(int section, int row, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView != null) {
				v = convertView;
			} else {
				// A row view is inflated only when there is no recycled convertView to reuse.
				v = layoutInflater.inflate(resources.getLayout(R.layout.contact_list_item), null);
			}
			
			TextView contact_list_item_text = (TextView) v.findViewById(R.id.contact_list_item_text);
			ImageView contact_list_item_image = (ImageView) v.findViewById(R.id.contact_list_item_image);
			Person person = sections.get(section).personAt(row);
			contact_list_item_text.setText(person.name);
			// The photo is queried and decoded each time a row is bound. A missing photo clears
			// the image so a recycled row does not keep the previous contact's picture.
			Bitmap photo = openPhoto(person.personId);
			if(photo != null) {
				contact_list_item_image.setImageBitmap(photo);
			} else {
				contact_list_item_image.setImageBitmap(null);
			}
			return v;
		}
		
		@Override
		public int getSectionHeaderViewTypeCount() {
			return 1;
		}
		
		@Override
		public boolean hasSectionHeaderView(int section) {
			return true;
		}
		
		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			// Inflates a new header for every call and shows the section's letter or "#".
			TextView v = (TextView) layoutInflater.inflate(resources.getLayout(R.layout.contact_list_section_header), null);
			v.setText(sections.get(section).name);
			return v;
		}
		
		@Override
		public void onRowItemClick(AdapterView<?> parent, final View view, final int section, final int row, long id) {
			super.onRowItemClick(parent, view, section, row, id);
			final Person person = sections.get(section).personAt(row);
			searchView.setQuery("", true);
			
			InputMethodManager imm = (InputMethodManager) ContactList.this.cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    // Hides the soft keyboard opened by the search field before the selection is reported.
		    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		    
			// The tapped contact, read before clearing the query rebuilds the sections, is sent as
			// its _ID string 500 ms later, after the query has been cleared and the keyboard hidden.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					selectionHandler.success(String.valueOf(person.personId));
				}
			}, 500);
		}
		
	}
}
