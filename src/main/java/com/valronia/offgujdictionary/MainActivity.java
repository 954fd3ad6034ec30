/*
 * Shows the dictionary in a list that pages in 50 rows at a time as the user scrolls, switches to
 * search results when text is typed, and can show only the favourites. Every path changes items,
 * which is the same list the adapter holds, and then notifies the adapter. The fields page and
 * more record where scrolling should continue.
 */
package com.valronia.offgujdictionary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	// Rows in one page of getListData and searchWord.
	private static final int PAGE_SIZE = 50;

	private DataBaseHelper db;
	private MyAdapter adapter;
	/**
	 * The adapter holds this same list, so rows change only by changing it and then calling
	 * notifyDataSetChanged.
	 */
	private ArrayList<DictData> items = new ArrayList<DictData>();
	private String search = "";
	/**
	 * The last page loaded; more stays true only while that page came back full, so another page
	 * may follow.
	 */
	private int page;
	private boolean more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		db = new DataBaseHelper(this);
		try {
			// The database must be created before it is opened; a checked failure is rethrown as
			// an Error, so the activity stops instead of running without a database.
			db.createDataBase();
			db.openDataBase();
		} catch (IOException | SQLException e) {
			throw new Error(e);
		}

		ListView list = findViewById(R.id.list);
		adapter = new MyAdapter(this, R.layout.row_layout, items);
		list.setAdapter(adapter);
		load(0);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// The last row is shown and the last page was full: add the next one below.
				if (more && first + visible == total) {
					// An empty result never pages: total 0 equals 0 plus 0, but more is false
					// because 0 rows is not a full page.
					load(page + 1);
				}
			}
		});

		((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search = s.toString();
				// Every edit starts again at page 0 and replaces the list; empty text brings back
				// the full word list.
				load(0);
			}
		});

		findViewById(R.id.fevButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				items.clear();
				items.addAll(db.getFevrite());
				// The favourites are one list with no pages, so clearing more stops scrolling from
				// adding word pages below them; the next search edit turns paging back on.
				more = false;
				adapter.notifyDataSetChanged();
			}
		});
	}

	// Shows page p of the word list, or of the search when there is search text; page 0 replaces
	// the list, later pages are added below it.
	private void load(int p) {
		List words = search.length() == 0 ? db.getListData(p) : db.searchWord(search, p);
		if (p == 0) {
			items.clear();
		}
		items.addAll(words);
		page = p;
		// With 82 words, page 0 gives 50 rows and more stays true, then page 1 gives 32 rows and
		// more turns false, so no third load happens.
		more = words.size() == PAGE_SIZE;
		adapter.notifyDataSetChanged();
	}
}
