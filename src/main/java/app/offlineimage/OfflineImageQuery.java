/*
 * Maps the cursor of a prepared Room query into the value an OfflineImageDaoImpl read emits,
 * chosen by the kind it was built with. call runs on every subscription or table change. It either
 * maps the first row into one OfflineImage itself or defers to query, which builds a list of
 * images or of nullable byte lengths. The pooled RoomSQLiteQuery is handed back only in finalize,
 * when the garbage collector reclaims this object, so the same bound statement serves each rerun.
 * Every branch closes its cursor in finally, whether mapping succeeds or throws.
 */
package app.offlineimage;

import androidx.room.util.DBUtil;

import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage;
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EmptyResultSetException;

/**
 * As a raw Callable, call returns Object: an OfflineImage for kind 1, otherwise an ArrayList.
 */
public final class OfflineImageQuery implements Callable {
	
	// 1 loads a single image, 2 loads a list of images, any other kind loads image byte lengths
	public final int kind;
	
	/**
	 * Supplies the database to query and the converter for referenceType.
	 */
	public final OfflineImageDaoImpl dao;
	
	/**
	 * Arrives already bound by the DAO. This class only executes and releases it.
	 */
	public final RoomSQLiteQuery statement;

	public OfflineImageQuery(OfflineImageDaoImpl dao, RoomSQLiteQuery statement, int kind) {
		this.kind = kind;
		this.dao = dao;
		this.statement = statement;
	}

	@Override
	public final Object call() {
		// Only kind 1 maps a row here. Every other kind goes to query.
		switch(kind) {
		case 0:
			{
				return query();
			}

		case 1:
			{
				final var tmpStatement = statement;
				final var tmpDao = dao;
				final var cursor = DBUtil.query(tmpDao.database, tmpStatement, false);
				try {
					// Columns are looked up by name, so SELECT * maps correctly whatever the
					// table's column order. A missing column throws before any row is read.
					final var imageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
					final var referenceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "referenceId");
					final var referenceTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "referenceType");
					final var urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
					final var imageByteArrayIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageByteArray");
					final OfflineImage result;
					// Only the first row is read. Further images with the same url are ignored.
					if (cursor.moveToFirst()) {
						final long _tmpImageId;
						_tmpImageId = cursor.getLong(imageIdIdx);
						final String _tmpReferenceId;
						if (cursor.isNull(referenceIdIdx)) {
							_tmpReferenceId = null;
						} else {
							_tmpReferenceId = cursor.getString(referenceIdIdx);
						}
						final OfflineImageType _tmpReferenceType;
						final int _tmp;
						// referenceType is stored as an integer and converted back by the same
						// converter that wrote it.
						_tmp = cursor.getInt(referenceTypeIdx);
						_tmpReferenceType = tmpDao.typeConverter.fromJson(_tmp);
						final String _tmpUrl;
						if (cursor.isNull(urlIdx)) {
							_tmpUrl = null;
						} else {
							_tmpUrl = cursor.getString(urlIdx);
						}
						final byte[] _tmpImageByteArray;
						if (cursor.isNull(imageByteArrayIdx)) {
							_tmpImageByteArray = null;
						} else {
							_tmpImageByteArray = cursor.getBlob(imageByteArrayIdx);
						}
						result = new OfflineImage(_tmpImageId, _tmpReferenceId, _tmpReferenceType, _tmpUrl, _tmpImageByteArray);
					} else {
						result = null;
					}
					// No row raises EmptyResultSetException carrying the SQL text; this path never returns null.
					if (result == null) {
						throw new EmptyResultSetException("Query returned empty result set: ".concat(tmpStatement.getSql()));
					}
					return result;
				} finally {
					cursor.close();
				}
			}

		case 2:
			{
				return query();
			}

		default:
			{
				return query();
			}
		}
	}

	@Override
	public final void finalize() {
		switch(kind) {
		case 0:
			{
				statement.release();
				break;
			}

		case 1:
			{
				statement.release();
				break;
			}

		case 2:
			{
				statement.release();
				break;
			}

		default:
			{
				statement.release();
				break;
			}
		}
	}

	/**
	 * Builds the list for the multi-row kinds. call never routes kind 1 here, and if it did, kind
	 * 1 would take the default branch.
	 */
	public final ArrayList query() {
		final var tmpStatement = statement;
		final var tmpDao = dao;
		switch(kind) {
		case 0:
			{
				final var cursor = DBUtil.query(tmpDao.database, tmpStatement, false);
				try {
					// The list is sized to the row count, so it does not grow while filling. An
					// empty result gives an empty list, not null.
					final var result = new ArrayList<Long>(cursor.getCount());
					while (cursor.moveToNext()) {
						final Long _item;
						// Column 0 is length(imageByteArray). A NULL blob stays a null entry,
						// keeping one element per row: rows of 10 bytes, NULL and 4 bytes give
						// [10, null, 4].
						if (cursor.isNull(0)) {
							_item = null;
						} else {
							_item = cursor.getLong(0);
						}
						result.add(_item);
					}
					return result;
				} finally {
					cursor.close();
				}
			}

		case 2:
			{
				final var cursor = DBUtil.query(tmpDao.database, tmpStatement, false);
				try {
					final var imageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
					final var referenceIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "referenceId");
					final var referenceTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "referenceType");
					final var urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
					final var imageByteArrayIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageByteArray");
					final var result = new ArrayList<OfflineImage>(cursor.getCount());
					// Each row becomes one OfflineImage, with reference id, url and bytes left
					// null where the column is NULL.
					while (cursor.moveToNext()) {
						final OfflineImage _item;
						final long _tmpImageId;
						_tmpImageId = cursor.getLong(imageIdIdx);
						final String _tmpReferenceId;
						if (cursor.isNull(referenceIdIdx)) {
							_tmpReferenceId = null;
						} else {
							_tmpReferenceId = cursor.getString(referenceIdIdx);
						}
						final OfflineImageType _tmpReferenceType;
						final int _tmp;
						_tmp = cursor.getInt(referenceTypeIdx);
						_tmpReferenceType = tmpDao.typeConverter.fromJson(_tmp);
						final String _tmpUrl;
						if (cursor.isNull(urlIdx)) {
							_tmpUrl = null;
						} else {
							_tmpUrl = cursor.getString(urlIdx);
						}
						final byte[] _tmpImageByteArray;
						if (cursor.isNull(imageByteArrayIdx)) {
							_tmpImageByteArray = null;
						} else {
							_tmpImageByteArray = cursor.getBlob(imageByteArrayIdx);
						}
						_item = new OfflineImage(_tmpImageId, _tmpReferenceId, _tmpReferenceType, _tmpUrl, _tmpImageByteArray);
						result.add(_item);
					}
					return result;
				} finally {
					cursor.close();
				}
			}

		default:
			{
				// Same mapping as kind 0. It serves the single-id size query, built with kind 3.
				final var cursor = DBUtil.query(tmpDao.database, tmpStatement, false);
				try {
					final var result = new ArrayList<Long>(cursor.getCount());
					while (cursor.moveToNext()) {
						final Long _item;
						if (cursor.isNull(0)) {
							_item = null;
						} else {
							_item = cursor.getLong(0);
						}
						result.add(_item);
					}
					return result;
				} finally {
					cursor.close();
				}
			}
		}
	}
}
