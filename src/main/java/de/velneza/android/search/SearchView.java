/*
 * Wraps an inflated query field and cancel button in a horizontal bar and forwards their events to
 * two optional listeners. Every change of the field, typed or set through setQuery, reaches
 * onQueryTextChange once the text has changed. The keyboard's search action, or setQuery with
 * submit, sends the current text to onQueryTextSubmit. The cancel button empties the field, which
 * itself reports an empty change, and then calls onClose.
 */
package de.velneza.android.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: a query field and a cancel button.
 */
public class SearchView extends LinearLayout {
	
	public interface OnQueryTextListener {
		void onQueryTextChange(String newText);
		
		void onQueryTextSubmit(String query);
	}
	
	public interface OnCloseListener {
		void onClose();
	}
	
	private final EditText queryText;
	private final Button cancelButton;
	private OnQueryTextListener onQueryTextListener;
	private OnCloseListener onCloseListener;
	
	public SearchView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
		queryText = (EditText) findViewById(R.id.abs__search_src_text);
		cancelButton = (Button) findViewById(R.id.search_cancel_button);
		
		queryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Listeners are null until set, so edits made before then are dropped, not queued.
				if (onQueryTextListener != null) {
					onQueryTextListener.onQueryTextChange(s.toString());
				}
			}
		});
		
		queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					submit();
					return true;
				}
				// Returning false leaves every other editor action to the field's default
				// handling.
				return false;
			}
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing comes before onClose, so a query listener has already seen "" when
				// onClose runs.
				queryText.setText("");
				if (onCloseListener != null) {
					onCloseListener.onClose();
				}
			}
		});
	}
	
	public void setOnQueryTextListener(OnQueryTextListener listener) {
		onQueryTextListener = listener;
	}
	
	public void setOnCloseListener(OnCloseListener listener) {
		onCloseListener = listener;
	}
	
	/**
	 * Sets the query text, which reports the change to the listener, and submits it when asked to.
	 */
	public void setQuery(CharSequence query, boolean submit) {
		// setText fires afterTextChanged, so the change listener runs before the submit below.
		queryText.setText(query);
		if (submit) {
			submit();
		}
	}
	
	public CharSequence getQuery() {
		return queryText.getText();
	}
	
	public void setCancelButtonText(String text) {
		cancelButton.setText(text);
	}
	
	private void submit() {
		if (onQueryTextListener != null) {
			// Submits the field's current text, which setQuery has just replaced.
			onQueryTextListener.onQueryTextSubmit(queryText.getText().toString());
		}
	}
}
