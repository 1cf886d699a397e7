/*
 * Stores and reads downloaded images in the OfflineImage table through Room and returns RxJava
 * types. The constructor prepares an insert adapter and a shared DELETE statement. Writes run
 * inside a transaction, either inline or through OfflineImageWrite. Reads bind a pooled
 * RoomSQLiteQuery and pass it to OfflineImageQuery, whose kind number chooses how the cursor is
 * mapped. The database, converter and delete statement fields are public because those two helper
 * classes read them straight from this instance, and no SQL executes until the returned
 * Completable, Single or Flowable is subscribed.
 */
package app.offlineimage;

import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageDao;
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage;
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType;
import de.renmeno.mobile.travelsuite.db.OfflineImageTypeConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;

import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public final class OfflineImageDaoImpl implements OfflineImageDao {
	
	/**
	 * Shared with OfflineImageQuery and OfflineImageWrite, which open cursors and transactions on
	 * it.
	 */
	public final RoomDatabase database;
	
	public final EntityInsertionAdapter<OfflineImage> insertionAdapter;
	
	public final SharedSQLiteStatement deletionAdapter;
	
	/**
	 * Turns an OfflineImageType into the integer stored in referenceType and back again. Every
	 * write and filter binds its toJson result with bindLong, and the readers use fromJson.
	 */
	public final OfflineImageTypeConverter typeConverter;

	public OfflineImageDaoImpl(RoomDatabase database) {
		this.typeConverter = new OfflineImageTypeConverter();
		this.database = database;
		// Room compiles this INSERT on first use and calls bind once for each image in the array
		// passed to insert.
		this.insertionAdapter = new EntityInsertionAdapter<OfflineImage>(database) {
			@Override
			protected String createQuery() {
				// INSERT OR REPLACE drops an existing row that conflicts on a unique key and
				// writes the new one. nullif(?, 0) turns an imageId of 0 into NULL, so an image
				// built with id 0 is inserted without an explicit id.
				return "INSERT OR REPLACE INTO `OfflineImage` (`imageId`,`referenceId`,`referenceType`,`url`,`imageByteArray`) VALUES (nullif(?, 0),?,?,?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, OfflineImage image) {
				statement.bindLong(1, image.getImageId());
				statement.bindString(2, image.getReferenceId());
				statement.bindLong(3, typeConverter.toJson(image.getReferenceType()));
				statement.bindString(4, image.getUrl());
				statement.bindBlob(5, image.getImageByteArray());
			}
		};
		// Keeps one compiled DELETE for reuse. OfflineImageWrite kind 1 acquires it, binds
		// reference id then type, and releases it after executing.
		this.deletionAdapter = new SharedSQLiteStatement(database) {
			@Override
			protected String createQuery() {
				return "DELETE FROM OfflineImage WHERE referenceId = ? AND referenceType = ?";
			}
		};
	}

	/**
	 * All given images are written in one transaction on each subscription. If any bind or insert
	 * throws, endTransaction runs without the success mark and the whole batch rolls back. With no
	 * images the transaction commits having written nothing.
	 */
	public final io.reactivex.rxjava3.core.Completable insert(OfflineImage... offlineImages) {
		return new CompletableFromCallable(() -> {
			database.beginTransaction();
			try {
				insertionAdapter.insert(offlineImages);
				database.setTransactionSuccessful();
				return null;
			} finally {
				database.endTransaction();
			}
		});
	}

	/**
	 * OfflineImageWrite kind 0 builds an IN list sized to referenceIds each time the Completable
	 * runs.
	 */
	public final io.reactivex.rxjava3.core.Completable deleteByReferenceIds(List<String> referenceIds, OfflineImageType type) {
		return new CompletableFromCallable(new OfflineImageWrite(0, this, referenceIds, type));
	}

	public final io.reactivex.rxjava3.core.Completable deleteByReferenceId(String referenceId, OfflineImageType type) {
		return new CompletableFromCallable(new OfflineImageWrite(1, this, referenceId, type));
	}

	/**
	 * Emits the first image whose url matches, via OfflineImageQuery kind 1. A null url binds
	 * NULL, and url = NULL is never true in SQL, so that case always ends in the empty-result
	 * error.
	 */
	public final Single findByUrl(String url) {
		final var _sql = "SELECT * FROM OfflineImage WHERE url = ?";
		var _argIndex = 1;
		// The query comes from Room's pool with one slot. OfflineImageQuery returns it only in
		// finalize, so it stays bound for every subscription to this Single.
		final var _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		return RxRoom.createSingle(new OfflineImageQuery(this, _statement, 1));
	}

	/**
	 * Emits the byte length of each matching image and emits again whenever the OfflineImage table
	 * changes. SQLite length() counts the bytes of a blob and gives NULL for a NULL blob.
	 */
	public final Flowable observeImageSizesByReferenceIds(List<String> referenceIds, OfflineImageType type) {
		final var stmtBuilder = new StringBuilder("SELECT length(imageByteArray) FROM OfflineImage WHERE referenceId in (");
		final var _inputSize = referenceIds.size();
		// For three ids the SQL ends in (?,?,?) AND referenceType = ? with four slots: ids at 1 to
		// 3 and type at 4. An empty list appends no markers, and the type binds at slot 1.
		StringUtil.appendPlaceholders(stmtBuilder, _inputSize);
		stmtBuilder.append(") AND referenceType = ");
		stmtBuilder.append("?");
		final var _sql = stmtBuilder.toString();
		final var _argCount = 1 + _inputSize;
		final var _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		var _argIndex = 1;
		for (final String _item : referenceIds) {
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		_statement.bindLong(_argCount, typeConverter.toJson(type));
		// The table array tells Room which invalidations rerun the query. false means the query is
		// not wrapped in a transaction.
		return RxRoom.createFlowable(database, false, new String[] {
			"OfflineImage"
		}, new OfflineImageQuery(this, _statement, 0));
	}

	/**
	 * Same row shape as the list version but for one id, mapped by OfflineImageQuery's default
	 * branch (kind 3). A null referenceId binds NULL and matches no row.
	 */
	public final Flowable observeImageSizeByReferenceId(String referenceId, OfflineImageType type) {
		final var _sql = "SELECT length(imageByteArray) FROM OfflineImage WHERE referenceId = ? AND referenceType = ?";
		var _argIndex = 1;
		final var _statement = RoomSQLiteQuery.acquire(_sql, 2);
		if (referenceId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, referenceId);
		}
		_argIndex = 2;
		_statement.bindLong(_argIndex, typeConverter.toJson(type));
		return RxRoom.createFlowable(database, false, new String[] {
			"OfflineImage"
		}, new OfflineImageQuery(this, _statement, 3));
	}

	/**
	 * Emits all images for the id and type as a list, rerun on each OfflineImage change, via kind
	 * 2. No match emits an empty list rather than an error.
	 */
	public final Flowable observeByReferenceId(String referenceId, OfflineImageType type) {
		final var _sql = "SELECT * FROM OfflineImage WHERE referenceId = ? AND referenceType = ?";
		var _argIndex = 1;
		final var _statement = RoomSQLiteQuery.acquire(_sql, 2);
		if (referenceId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, referenceId);
		}
		_argIndex = 2;
		_statement.bindLong(_argIndex, typeConverter.toJson(type));
		return RxRoom.createFlowable(database, false, new String[] {
			"OfflineImage"
		}, new OfflineImageQuery(this, _statement, 2));
	}
}
