/*
 * Checks under Robolectric that a new SqliteHelper starts with no languages, then that storing two
 * languages gives a count of two and that get_language returns the first one stored.
 */
package com.melbenix.drawshapefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.melbenix.drawshapefile.database.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

    @Test
    public void storesLanguagesAndReadsTheFirstBack() {
        SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, helper.get_count_language());
        // With no rows stored, get_language is expected to give null rather than a default
        // language.
        assertNull(helper.get_language());

        for (String language : new String[]{"kn", "en"}) {
            ContentValues values = new ContentValues();
            values.put(SqliteHelper.LANGUAGE, language);
            helper.add_language(values);
        }
        // "kn" was added before "en", so this asserts that get_language reads the first row
        // stored, not the latest.
        assertEquals("kn", helper.get_language());
        assertEquals(2, helper.get_count_language());
    }
}
