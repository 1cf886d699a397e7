/*
 * Reads phrase, language and context rows from one translator table in the shared translation
 * database and turns them into model objects for a phrase translator. getPhrases filters rows by
 * context name and/or language version. It then folds rows with the same trimmed source text into
 * one phrase, whose equivalent either keeps the single common translation or lists every
 * translation tagged with its lkz value. getAllLanguages and getLanguageForLkz pick language names
 * and hand each one to parseCursorToLanguage, which runs a second query for that name while the
 * caller's cursor is still open. Every query catches SQLException, logs it, and returns what it
 * has so far or a default instead of throwing.
 */
package de.renmeno.tourset.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.renmeno.tourset.database.TranslationDatabaseHelper.TableTranslator;
import de.renmeno.tourset.models.TranslatorContext;
import de.renmeno.tourset.models.TranslatorLanguage;
import de.renmeno.tourset.models.TranslatorPhrase;

import java.util.ArrayList;
import java.util.List;

public class TranslatorDAO {
    private static final String TAG = TranslatorDAO.class.getSimpleName();

    private SQLiteDatabase database;

    /**
     * Every instance takes its database from the singleton helper once, here, and uses it for
     * every query; no method here opens or closes it.
     */
    public TranslatorDAO() {
        TranslationDatabaseHelper helper = TranslationDatabaseHelper.getDatabaseInstance();
        database = helper.getDatabase();
    }

    public List<TranslatorPhrase> getPhrases(TranslatorContext context, TranslatorLanguage language) {
        List<TranslatorPhrase> phrases = new ArrayList<TranslatorPhrase>();
        List<TranslatorPhrase> mergedPhrases = new ArrayList<TranslatorPhrase>();
        Cursor cursor = null;
        try {
            String sql;

            String whereClause = "";
            String[] whereArgs;

            // The filter depends on which arguments are given: with both, rows are narrowed by
            // context name and language version; with context alone, by name only. The last branch
            // reads language unconditionally, so at least one argument is expected to be non-null.
            if(context != null && language != null) {
                whereClause = " WHERE " + TableTranslator.KONTEXT_NAME.getColumnName() + " = ? AND " + TableTranslator.VERSION.getColumnName() + " = ?";
                whereArgs = new String[] { String.valueOf(context.getName()), String.valueOf(language.getVersion()) };
            } else if (context != null) {
                whereClause = " WHERE " + TableTranslator.KONTEXT_NAME.getColumnName() + " = ?";
                whereArgs = new String[] { String.valueOf(context.getName()) };
            } else {
                whereClause = " WHERE " + TableTranslator.VERSION.getColumnName() + " = ?";
                whereArgs = new String[] { String.valueOf(language.getVersion()) };
            }
            // Rows come back grouped by context sort order and then phrase sort order, and the
            // merge below keeps that order, emitting each source text at the position of its first
            // row.
            sql = "SELECT *  FROM " + TableTranslator.TITLE.getColumnName() + whereClause + " ORDER BY " + TableTranslator.KONTEXT_SORT.getColumnName() + ", " + TableTranslator.PHRASE_SORT.getColumnName();
            cursor = database.rawQuery(sql, whereArgs);
            // Each row becomes a new TranslatorPhrase; an empty result leaves the list empty, and
            // the merge then returns an empty list.
            if (cursor.moveToFirst()) {
                if (cursor.moveToFirst()) {
                    do {
                        phrases.add(parseCursorToPhrase(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            // The exception is logged up to three times (message, cause, full trace) and then
            // swallowed, so a failed read yields whatever rows were collected before it.
            if (e.getMessage() != null) {
                Log.e(TAG, "Error getting Translator Phrases" + e.getMessage());
            }
            if (e.getCause() != null) {
                Log.e(TAG, "Error getting Translator Phrases", e.getCause());
            }
            Log.e(TAG, "Error getting Translator Phrases", e);


        } finally {
            // Closing here happens both on normal exit and after a caught SQLException, before the
            // in-memory merge starts.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        //Check für duplicates
        for(TranslatorPhrase phrase : phrases) {

            // Rows whose phrase is null are skipped. The merge below sets the phrase of every
            // later duplicate to null, so each trimmed source text is handled once, by its first
            // row.
            if(phrase.getPhrase() != null) {
                int zielCounter  = 0;
                // Collects every row with the same trimmed source text, including this row itself,
                // so its size is at least one.
                List<TranslatorPhrase> mergePhraseList  = new ArrayList<>();

                //Prüfen ob Quell Sprache identisch
                for(TranslatorPhrase entry : phrases) {
                    if(entry.getPhrase() != null) {
                        // The comparison trims both sides and is case-sensitive: "Hallo " matches
                        // "Hallo", while "hallo" does not.
                        if(entry.getPhrase().trim().equals(phrase.getPhrase().trim())) {
                            mergePhraseList.add(entry);

                        }
                    }
                }

                //Prüfen ob Ziel Sprache identisch
                if(phrase.getEquivalent() != null) {
                    // Counts matching translations among the rows with this source text. Stays 0
                    // when this row has no translation.
                    for (TranslatorPhrase entry : mergePhraseList) {
                        if (entry.getEquivalent() != null) {
                            if (entry.getEquivalent().trim().equals(phrase.getEquivalent().trim())) {
                                zielCounter++;
                            }
                        }
                    }
                }

                //Wenn Ziel und Quell Sprache denselben Counter haben, sind beide gleich oft in der Liste
                String phraseString = phrase.getPhrase();
                // An empty string remains the result when no row in the group has a translation.
                String equivalentString = "";

                // Equal counts mean every row in the group carries the same trimmed translation,
                // so this row's untrimmed equivalent is kept alone. A null translation on this row
                // leaves the counter at 0 and always falls to the else branch.
                if(mergePhraseList.size() == zielCounter) {
                    equivalentString = phrase.getEquivalent();
                    // Alle Phrases, die nicht angezeigt werden sollen, löschen
                    for(TranslatorPhrase deletePhrase :mergePhraseList) {
                        // Nulling every group member, this row included, hides the later
                        // duplicates from the outer loop; this row's text is restored from
                        // phraseString afterwards.
                        deletePhrase.setPhrase(null);
                    }
                } else {
                    // Example: rows ("Hallo", "Hello", lkz "x") and ("Hallo", "Hi", lkz "y") give
                    // a group size of 2 against a counter of 1 for the first row. The equivalent
                    // becomes "Hello (x)" and "Hi (y)" joined by a newline. Rows without a
                    // translation add nothing but are still hidden.
                    for(TranslatorPhrase deletePhrase :mergePhraseList) {
                        if(deletePhrase.getEquivalent() == null) {
                            deletePhrase.setPhrase(null);
                            continue;
                        }
                        // The first translation starts the string and each later one is appended
                        // after a newline, so no separator leads or trails.
                        if(equivalentString.equals("")) {
                            equivalentString = deletePhrase.getEquivalent() + " (" + deletePhrase.getLkz() + ")";
                        } else {
                            equivalentString += "\n" + deletePhrase.getEquivalent() + " (" + deletePhrase.getLkz() + ")";
                        }
                        deletePhrase.setPhrase(null);
                    }
                }
                // Restoring is needed because this row was nulled along with its group; the
                // returned list holds the same instances the query produced, changed in place.
                phrase.setPhrase(phraseString);
                phrase.setEquivalent(equivalentString);
                mergedPhrases.add(phrase);
            }
        }
        return mergedPhrases;
    }

    /**
     * Every column is looked up by name, so the cursor is expected to expose all twelve translator
     * columns, as the SELECT * in getPhrases does.
     */
    public TranslatorPhrase parseCursorToPhrase(Cursor cursor) {
        TranslatorPhrase phrase = new TranslatorPhrase();

        int phraseIdIndex = cursor.getColumnIndex(TableTranslator.PHRASE_ID.getColumnName());
        int kontextIndex = cursor.getColumnIndex(TableTranslator.KONTEXT_NAME.getColumnName());
        int kontextSortIndex = cursor.getColumnIndex(TableTranslator.KONTEXT_SORT.getColumnName());
        int phraseIndex = cursor.getColumnIndex(TableTranslator.PHRASE.getColumnName());
        int phraseSortIndex = cursor.getColumnIndex(TableTranslator.PHRASE_SORT.getColumnName());
        int equivalentIndex = cursor.getColumnIndex(TableTranslator.EQUIVALENT.getColumnName());
        int lkzIndex = cursor.getColumnIndex(TableTranslator.LKZ.getColumnName());
        int versionIndex = cursor.getColumnIndex(TableTranslator.VERSION.getColumnName());
        int versionSortIndex = cursor.getColumnIndex(TableTranslator.VERSION_SORT.getColumnName());
        int sprachbezIndex = cursor.getColumnIndex(TableTranslator.SPRACHBEZ.getColumnName());
        int geoNrIndex = cursor.getColumnIndex(TableTranslator.GEO_NR.getColumnName());
        int aktivIndex = cursor.getColumnIndex(TableTranslator.AKTIV.getColumnName());

        phrase.setPhraseId(cursor.getInt(phraseIdIndex));
        phrase.setKontext(cursor.getString(kontextIndex));
        phrase.setKontextSort(cursor.getInt(kontextSortIndex));
        phrase.setPhrase(cursor.getString(phraseIndex));
        phrase.setPhraseSort(cursor.getInt(phraseSortIndex));
        phrase.setEquivalent(cursor.getString(equivalentIndex));
        phrase.setLkz(cursor.getString(lkzIndex));
        phrase.setVersion(cursor.getString(versionIndex));
        phrase.setVersionSort(cursor.getInt(versionSortIndex));
        phrase.setSprachbez(cursor.getString(sprachbezIndex));
        phrase.setGeoNr(cursor.getInt(geoNrIndex));
        phrase.setAktiv(cursor.getInt(aktivIndex));

        return phrase;
    }

    /**
     * Returns one TranslatorLanguage per distinct language name, in alphabetical order, each
     * filled in by a separate query in parseCursorToLanguage.
     */
    public List<TranslatorLanguage> getAllLanguages() {
        List<TranslatorLanguage> languages = new ArrayList<TranslatorLanguage>();
        Cursor cursor = null;
        try {
            String sql = "SELECT DISTINCT " + TableTranslator.SPRACHBEZ.getColumnName() + " FROM " + TableTranslator.TITLE.getColumnName() + " ORDER BY " + TableTranslator.SPRACHBEZ.getColumnName() + " ASC";
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                if (cursor.moveToFirst()) {
                    do {
                        // The outer cursor stays open while parseCursorToLanguage opens and closes
                        // its own cursor for the current name.
                        languages.add(parseCursorToLanguage(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "Error getting Translator Language" + e.getMessage());
            }
            if (e.getCause() != null) {
                Log.e(TAG, "Error getting Translator Language", e.getCause());
            }
            Log.e(TAG, "Error getting Translator Language", e);


        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return languages;
    }

    /**
     * Only the language-name column is read from the passed cursor, so any cursor selecting that
     * column works, such as those from getAllLanguages and getLanguageForLkz.
     */
    public TranslatorLanguage parseCursorToLanguage(Cursor cursor) {
        String languageName = cursor.getString(cursor.getColumnIndex(TableTranslator.SPRACHBEZ.getColumnName()));

        TranslatorLanguage l = new TranslatorLanguage();
        Cursor languageCursor = null;
        try {
            // DISTINCT applies to the whole selected row, so a name stored with several geo number
            // and version combinations yields several rows.
            String sql = "SELECT DISTINCT(" + TableTranslator.SPRACHBEZ.getColumnName() + "),"
                    + TableTranslator.GEO_NR.getColumnName() + ","
                    + TableTranslator.VERSION.getColumnName() + " FROM " + TableTranslator.TITLE.getColumnName() + " WHERE " + TableTranslator.SPRACHBEZ.getColumnName() + " = ?"
                    + " ORDER BY " + TableTranslator.KONTEXT_SORT.getColumnName()
                    + " ASC, "
                    + TableTranslator.PHRASE_SORT.getColumnName() + " ASC";
            languageCursor = database.rawQuery(sql, new String[] { String.valueOf(languageName) });
            if (languageCursor.moveToFirst()) {
                if (languageCursor.moveToFirst()) {
                    // Each row overwrites the same object, so the result holds the values of the
                    // last row in context-sort and phrase-sort order.
                    do {
                        int languageIndex = languageCursor.getColumnIndex(TableTranslator.SPRACHBEZ.getColumnName());
                        int geoNrIndex = languageCursor.getColumnIndex(TableTranslator.GEO_NR.getColumnName());
                        int versionIndex = languageCursor.getColumnIndex(TableTranslator.VERSION.getColumnName());

                        l.setName(languageCursor.getString(languageIndex));
                        l.setGeoNumber(languageCursor.getInt(geoNrIndex));
                        l.setVersion(languageCursor.getString(versionIndex));
                    } while (languageCursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "Error getting Translator Language" + e.getMessage());
            }
            if (e.getCause() != null) {
                Log.e(TAG, "Error getting Translator Language", e.getCause());
            }
            Log.e(TAG, "Error getting Translator Language", e);


        } finally {
            if (languageCursor != null && !languageCursor.isClosed()) {
                languageCursor.close();
            }

        }
        // With no matching rows or a caught SQLException, the returned object is the one from the
        // no-argument constructor, with no field set here.
        return l;
    }

    /**
     * Contexts come back in ascending sort order, one per distinct pair of name and sort value, so
     * a name stored with two sort values appears twice.
     */
    public List<TranslatorContext> getAllContexts() {
        List<TranslatorContext> contexts = new ArrayList<TranslatorContext>();
        Cursor cursor = null;
        try {
            String sql = "SELECT DISTINCT " + TableTranslator.KONTEXT_NAME.getColumnName() + ", " + TableTranslator.KONTEXT_SORT.getColumnName() + " FROM " + TableTranslator.TITLE.getColumnName() +
                    " ORDER BY " + TableTranslator.KONTEXT_SORT.getColumnName() + " ASC";
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                if (cursor.moveToFirst()) {
                    do {
                        contexts.add(parseCursorToContext(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "Error getting Translator Context" + e.getMessage());
            }
            if (e.getCause() != null) {
                Log.e(TAG, "Error getting Translator Context", e.getCause());
            }
            Log.e(TAG, "Error getting Translator Context", e);


        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return contexts;
    }

    public TranslatorContext parseCursorToContext(Cursor cursor) {
        int kontextSortIndex = cursor.getColumnIndex(TableTranslator.KONTEXT_SORT.getColumnName());
        int kontextNameIndex = cursor.getColumnIndex(TableTranslator.KONTEXT_NAME.getColumnName());
        int sort = cursor.getInt(kontextSortIndex);
        // Trimming happens after the query's DISTINCT, so names that differ only in surrounding
        // spaces become separate contexts with equal names.
        String name = cursor.getString(kontextNameIndex).trim();

        return new TranslatorContext(sort, name);
    }

    /**
     * Looks up the language name for an lkz value. It falls back to the fixed language built on
     * the next line when no row matches or the query fails.
     */
    public TranslatorLanguage getLanguageForLkz(String lkz) {
        TranslatorLanguage language = new TranslatorLanguage("englisch", 56, "eng");
        Cursor cursor = null;
        try {
            String sql = "SELECT DISTINCT " + TableTranslator.SPRACHBEZ.getColumnName() +
                    " FROM " + TableTranslator.TITLE.getColumnName() +
                    " WHERE " + TableTranslator.LKZ.getColumnName() + " = ? " +
                    "ORDER BY " + TableTranslator.VERSION_SORT.getColumnName() + " ASC";
            cursor = database.rawQuery(sql, new String[] { String.valueOf(lkz) });
            // Only the first name in version-sort order is used; parseCursorToLanguage then runs
            // its own query to fill in geo number and version.
            if (cursor.moveToFirst()) {
                language = parseCursorToLanguage(cursor);
            }
        } catch (SQLException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "Error getting Translator Language" + e.getMessage());
            }
            if (e.getCause() != null) {
                Log.e(TAG, "Error getting Translator Language", e.getCause());
            }
            Log.e(TAG, "Error getting Translator Language", e);


        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return language;
    }
}
