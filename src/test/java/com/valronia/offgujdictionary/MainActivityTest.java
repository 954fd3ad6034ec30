/*
 * Runs the real activity under Robolectric and reads results through the list's adapter and its
 * bound row views. Each test builds and sets up the activity, then idles the main looper so that
 * layout and listener callbacks finish before the checks. The helpers type and idle repeat this
 * after each action. The tests cover scroll paging, search, toggling a favourite with its icon,
 * and the favourites button.
 */
package com.valronia.offgujdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDebug;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.list);
		idle();
	}

	private void idle() {
		// Runs everything queued on the main looper, so layout and text listeners finish before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DictData word(int position) {
		// Reads the model object at a position, which also reaches rows that are not laid out as
		// child views.
		return (DictData) list.getAdapter().getItem(position);
	}

	private void type(String text) {
		((EditText) activity.findViewById(R.id.search)).setText(text);
		idle();
	}

	@Test
	public void browseShowsRowsAndLoadsTheNextPageAtTheEnd() {
		assertEquals(50, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("air", ((TextView) row.findViewById(R.id.listEngText)).getText().toString());
		assertEquals("હવા", ((TextView) row.findViewById(R.id.listGujText)).getText().toString());

		// Counts the open connections before more rows are bound, for the check below.
		int connections = SQLiteDebug.getDatabaseInfo().dbStats.size();
		// Selecting row 49 scrolls to the end of page 0, so onScroll loads page 1; 50 rows plus
		// the 32 remaining words gives 82.
		list.setSelection(49);
		idle();
		assertEquals(82, list.getAdapter().getCount());
		assertEquals("head", word(50).getEngWord());
		// Binding more rows opens no more connections.
		assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= connections);
	}

	@Test
	public void searchKeepsWordsWithThePrefix() {
		type("ho");
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertTrue(word(i).getEngWord().startsWith("ho"));
		}
		// No word starts with this text, so the list becomes empty.
		type("xyz");
		assertEquals(0, list.getAdapter().getCount());
		type("");
		assertEquals(50, list.getAdapter().getCount());
		assertEquals("air", word(0).getEngWord());
	}

	@Test
	public void iconTogglesAFavourite() {
		DataBaseHelper db = new DataBaseHelper(activity);
		ImageView icon = list.getChildAt(0).findViewById(R.id.fevrite);
		icon.performClick();
		idle();
		// Row 0 is id 1, so the click must have stored the favourite in the database, which is
		// checked here through a separate helper.
		assertTrue(db.getFevriteItem(1));
		// The icon is looked up again after the click, since the row may have been bound again; it
		// must now come from the favourite drawable.
		icon = list.getChildAt(0).findViewById(R.id.fevrite);
		assertEquals(R.mipmap.favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());

		icon.performClick();
		idle();
		assertFalse(db.getFevriteItem(1));
	}

	@Test
	public void favouritesButtonListsTheMarkedWords() {
		// Rows 1 and 3 hold animal and apple, so only those two words come back when the button
		// shows the favourites.
		list.getChildAt(1).findViewById(R.id.fevrite).performClick();
		list.getChildAt(3).findViewById(R.id.fevrite).performClick();
		activity.findViewById(R.id.fevButton).performClick();
		idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("animal", word(0).getEngWord());
		assertEquals("apple", word(1).getEngWord());
	}
}
