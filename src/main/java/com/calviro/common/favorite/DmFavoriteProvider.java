/*
 * Exposes a single SQLite table, "favorite", through the ContentProvider API, matching either the
 * whole table or one row addressed by a numeric id. Query, update and delete pass the caller's
 * selection to SelectionValidator, merge it with any id from the URI via buildQuery, and then run
 * against the database from the helper created in onCreate. Insert first looks for a row with the
 * same path and, if one exists, refreshes it through query and update instead of adding a second
 * row. Writes that reach the database notify observers of the URI used, which query registers on
 * its cursors.
 */
package com.calviro.common.favorite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.calviro.common.util.SelectionValidator;

import java.util.HashSet;

public class DmFavoriteProvider extends ContentProvider {
    /**
     * Set in onCreate; every CRUD method dereferences it, so none of them may run before onCreate.
     */
    private SQLiteOpenHelper dbHelper = null;

    /**
     * Maps "favorite" to MATCH_FAVORITE_ALL and "favorite/<digits>" to MATCH_FAVORITE_ID; anything
     * else yields NO_MATCH, which every public method rejects with an exception.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int MATCH_FAVORITE_ALL = 1;

    private static final int MATCH_FAVORITE_ID = 2;

    static {
        uriMatcher.addURI("com.dewmobile.favorite", "favorite",
                MATCH_FAVORITE_ALL);
        uriMatcher.addURI("com.dewmobile.favorite", "favorite/#",
                MATCH_FAVORITE_ID);
    }

    /**
     * The column names a selection may mention; copied into allowedColumns for SelectionValidator.
     */
    private static final String[] columns = new String[]{
            "_id", "title", "size",
            "info", "json", "path",
            "createtime", "stype"
    };

    /**
     * Filled once in the static block below from columns.
     */
    private static HashSet allowedColumns = new HashSet();

    static {
        for (int i = 0; i < columns.length; i++) {
            allowedColumns.add(columns[i]);
        }
    }

    // Refreshes an existing row with the same path; returns its id, or -1 if there is none.
    private long updateExisting(ContentValues values) {
        Uri uri = FavoriteContract.CONTENT_URI;
        // Goes through this provider's own query, so the lookup is validated and wrapped like an
        // external one; if several rows share the path, only the first returned is refreshed.
        Cursor cursor = query(uri, new String[]{"_id"},
                "path=?", new String[]{values.getAsString("path")}, null);
        int cnt = 0;
        try {
            cnt = cursor != null ? cursor.getCount() : 0;
            if (cnt <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            long m = cursor.getLong(0);
            uri = ContentUris.withAppendedId(FavoriteContract.CONTENT_URI, m);
            // Mutates the caller's values: createtime is restamped and path is removed because it
            // already equals the matched row's path.
            values.put("createtime", System.currentTimeMillis());
            values.remove("path");
            // update notifies observers of the item URI, so insert sends no notification of its
            // own on this path.
            update(uri, values, null, null);
            return m;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    // SQL builder with necessary extras from Uri.
    private static FavoriteSelection buildQuery(Uri uri, String selection, String[] selectionArgs,
                                                int match) {
        FavoriteSelection builder = new FavoriteSelection();

        // e.g. WHERE x = ? AND y = ?
        builder.append(selection, selectionArgs);

        // For "favorite/42", getPathSegments() is ["favorite", "42"], so index 1 supplies "42" as
        // the _id argument; the matcher's # pattern guarantees that segment is digits.
        if (match == MATCH_FAVORITE_ID) {
            // e.g. WHERE x = ? AND y = ? AND _id = ?
            builder.append("_id = ?",
                    new String[]{uri.getPathSegments().get(1)});
        }

        return builder;
    }

    /**
     * A null observer argument means no registered observer is skipped.
     */
    private void notifyChange2(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SelectionValidator.validate(selection, allowedColumns);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);

        switch (match) {
            case MATCH_FAVORITE_ALL:
            case MATCH_FAVORITE_ID: {
                final FavoriteSelection qb = buildQuery(uri, selection, selectionArgs, match);
                // Returns the number of rows removed; observers are notified even when that number
                // is zero.
                final int count = db.delete("favorite", qb.builder.toString(), qb.getArgs());
                notifyChange2(uri);
                return count;
            }
            default: {
                throw new UnsupportedOperationException("Cannot delete URI: " + uri);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        String type = null;
        // Directory type for the table URI, item type for an id URI; unknown URIs throw rather
        // than yield null.
        switch (uriMatcher.match(uri)) {
            case MATCH_FAVORITE_ALL:
                type = "vnd.dewmobile.cursor.dir/favorite";
                break;
            case MATCH_FAVORITE_ID:
                type = "vnd.dewmobile.cursor.item/favorite";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI accepts inserts; an id URI throws before any lookup.
        final int match = uriMatcher.match(uri);
        // Handle all incoming URIs
        if (match != MATCH_FAVORITE_ALL) {
            throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
        }
        Uri result = null;
        // A non-negative id means a row with the same path was refreshed; its item URI is returned
        // and nothing new is inserted.
        long n = updateExisting(values);
        if (n >= 0) {
            result = ContentUris.withAppendedId(uri, n);
        } else {
            //Or new insert
            if (!values.containsKey("title")
                    || !values.containsKey("size")
                    || !values.containsKey("stype")
                    || !values.containsKey("path")
                    || !values.containsKey("json")) {
                // A new row needs all five of these keys; info and itype get defaults below when
                // absent.
                throw new IllegalArgumentException("ContentValues loss ");
            }
            if (!values.containsKey("info")) {
                values.put("info", "");
            }
            if (!values.containsKey("itype")) {
                values.put("itype", 4);
            }
            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Overwrites any createtime the caller supplied with the current time in milliseconds.
            values.put("createtime", System.currentTimeMillis());
            n = db.insert(
                    "favorite", null,
                    values
            );
            // SQLiteDatabase.insert returns -1 on failure; the result then stays null and no
            // notification is sent.
            if (n != -1) {
                notifyChange2(uri);
                result = ContentUris.withAppendedId(uri, n);
            }
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FavoriteDbHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SelectionValidator.validate(selection, allowedColumns);
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final int match = uriMatcher.match(uri);
        if (match != MATCH_FAVORITE_ALL && match != MATCH_FAVORITE_ID) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        final FavoriteSelection qb = buildQuery(uri, selection, selectionArgs, match);

        // The URI id and the caller's selection end up in one WHERE clause; a null projection
        // returns all columns.
        Cursor data = db.query(
                "favorite",
                projection,
                qb.builder.toString(), qb.getArgs(),
                null, null,
                sortOrder
        );
        if (null != data) {
            data = new FavoriteCursor(this, data);
        }
        if (null != data) {
            // Registers the request URI so a later notifyChange2 on it reaches observers of this
            // cursor.
            data.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return data;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SelectionValidator.validate(selection, allowedColumns);
        final int match = uriMatcher.match(uri);
        int count = 0;
        if (match == MATCH_FAVORITE_ALL || match == MATCH_FAVORITE_ID) {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            final FavoriteSelection qb = buildQuery(uri, selection, selectionArgs, match);
            // _id is stripped so an update cannot renumber a row; if nothing else remains, no
            // write or notification happens and 0 is returned.
            values.remove("_id");
            if (values.size() > 0) {
                count = db.update("favorite", values, qb.builder.toString(),
                        qb.getArgs());
                notifyChange2(uri);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return count;
    }
}
