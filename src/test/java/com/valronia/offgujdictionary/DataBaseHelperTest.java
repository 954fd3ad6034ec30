/*
 * Checks the database helper against the bundled dictionary under Robolectric, with each test
 * starting from a helper that has run createDataBase and then openDataBase, as the activity does.
 * The tests cover paging of the copied data, a favourite seen by a new helper instance, recovery
 * after a copy that fails, and finding a word that was just added.
 */
package com.valronia.offgujdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private Context context;
	private DataBaseHelper db;

	@Before
	public void install() throws Exception {
		context = RuntimeEnvironment.getApplication();
		db = new DataBaseHelper(context);
		db.createDataBase();
		db.openDataBase();
	}

	@Test
	public void installCopiesTheAssetOnceAndPagesIt() throws Exception {
		List<DictData> first = db.getListData(0);
		List<DictData> all = db.getAllWords();
		assertEquals(50, first.size());
		assertEquals(50, all.size());
		assertEquals("air", first.get(0).getEngWord());
		assertEquals("હવા", first.get(0).getGujWord());
		assertEquals(first.get(49).getEngWord(), all.get(49).getEngWord());
		List<DictData> second = db.getListData(1);
		// Page 1 starts at id 51, one past the 50 rows of page 0.
		assertEquals(51, second.get(0).getD_id());
		assertEquals("head", second.get(0).getEngWord());

		// A second helper on the same context must see this favourite, so the mark is kept in the
		// installed database and not in the first helper object.
		db.addToFev(7);
		DataBaseHelper again = new DataBaseHelper(context);
		again.createDataBase();
		again.openDataBase();
		assertTrue(again.getFevriteItem(7));
	}

	@Test
	public void failedCopyIsReportedAndRetried() throws Exception {
		// With the installed file deleted, the next createDataBase has no database to reuse.
		context.deleteDatabase("MyDb.db");
		Context noAsset = new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				// Returning the system's assets instead of the app's hides the dictionary asset,
				// so the copy fails.
				return Resources.getSystem().getAssets();
			}
		};
		assertThrows(Error.class, () -> new DataBaseHelper(noAsset).createDataBase());
		// A normal helper afterwards must still install the full data, so the failed copy must not
		// block a retry.
		DataBaseHelper again = new DataBaseHelper(context);
		again.createDataBase();
		again.openDataBase();
		assertEquals(50, again.getListData(0).size());
	}

	@Test
	public void addedWordIsFound() {
		db.createWord(new DictData("zebra", "ઝીબ્રા"));
		List<DictData> found = db.searchWord("zeb", 0);
		assertEquals(1, found.size());
		// The bundled data has 82 words, so the new word gets id 83.
		assertEquals(83, found.get(0).getD_id());
		assertEquals("ઝીબ્રા", found.get(0).getGujWord());
	}
}
