/*
 * Runs one write statement per call, chosen by kind. OfflineImageDaoImpl wraps kinds 0 and 1 in
 * CompletableFromCallable, so the write repeats on each subscription. target, payload and type are
 * untyped and cast inside execute according to kind, so a mismatched combination throws
 * ClassCastException. Each branch runs its statement inside a transaction that commits only when
 * the statement returns normally.
 */
package app.offlineimage;

import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDaoImpl;
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus;

import androidx.room.util.StringUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class OfflineImageWrite implements Callable {
	
	// 0 deletes images of several reference ids, 1 deletes images of one reference id, any other kind updates a trip's download status
	public final int kind;
	
	/**
	 * The DAO holding the database and converter: OfflineImageDaoImpl for kinds 0 and 1,
	 * OfflineTripSegmentDaoImpl otherwise.
	 */
	public final Object target;
	
	/**
	 * The reference id list for kind 0, one reference id for kind 1, or the new DownloadStatus for
	 * other kinds.
	 */
	public final Object payload;
	
	/**
	 * An OfflineImageType for kinds 0 and 1. For other kinds it carries the trip id string.
	 */
	public final Object type;

	public OfflineImageWrite(int kind, Object target, Object payload, Object type) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.type = type;
	}

	@Override
	public final Object call() {
		switch(kind) {
		case 0:
			{
				execute();
				break;
			}

		case 1:
			{
				execute();
				break;
			}

		default:
			{
				execute();
				break;
			}
		}
		return null;
	}

	public final void execute() {
		switch(kind) {
		case 0:
			{
				final var tmpType = (OfflineImageType) type;
				final var tmpReferenceIds = (List<String>) payload;
				final var tmpDao = (OfflineImageDaoImpl) target;
				final var stmtBuilder = new StringBuilder("DELETE FROM OfflineImage WHERE referenceId in (");
				final var _inputSize = tmpReferenceIds.size();
				StringUtil.appendPlaceholders(stmtBuilder, _inputSize);
				stmtBuilder.append(") AND referenceType = ");
				stmtBuilder.append("?");
				final var _sql = stmtBuilder.toString();
				// A new statement is compiled each time because the number of placeholders depends
				// on the list size. For ids [a, b] the type goes to index 3.
				final var _stmt = tmpDao.database.compileStatement(_sql);
				var _argIndex = 1;
				for (final String _item : tmpReferenceIds) {
					if (_item == null) {
						_stmt.bindNull(_argIndex);
					} else {
						_stmt.bindString(_argIndex, _item);
					}
					_argIndex++;
				}
				// inputSize + 1 is the slot after the last id, matching the trailing ? appended
				// above.
				_stmt.bindLong(_inputSize + 1, tmpDao.typeConverter.toJson(tmpType));
				tmpDao.database.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					tmpDao.database.setTransactionSuccessful();
				} finally {
					tmpDao.database.endTransaction();
				}
				break;
			}

		case 1:
			{
				final var tmpType = (OfflineImageType) type;
				final var tmpReferenceId = (String) payload;
				final var tmpDao = (OfflineImageDaoImpl) target;
				final var holder = tmpDao.deletionAdapter;
				// Room's shared statement is lent out here. Releasing it in the outer finally
				// returns it even when the delete throws, so later deletes can reuse it.
				final var stmt = holder.acquire();
				if (tmpReferenceId == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, tmpReferenceId);
				}
				stmt.bindLong(2, tmpDao.typeConverter.toJson(tmpType));
				try {
					tmpDao.database.beginTransaction();
					try {
						stmt.executeUpdateDelete();
						tmpDao.database.setTransactionSuccessful();
					} finally {
						tmpDao.database.endTransaction();
					}
				} finally {
					holder.release(stmt);
				}
				break;
			}

		default:
			{
				final var tmpDownloadStatus = (DownloadStatus) payload;
				final var tmpTripId = (String) type;
				final var tmpDao = (OfflineTripSegmentDaoImpl) target;
				final var holder = tmpDao.segmentDeleteStatement;
				final var stmt = holder.acquire();
				// Parameter 1 is the converted download status and parameter 2 the trip id, bound
				// into the trip segment DAO's own statement.
				stmt.bindLong(1, tmpDao.downloadStatusConverter.toJson(tmpDownloadStatus));
				if (tmpTripId == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, tmpTripId);
				}
				try {
					tmpDao.database.beginTransaction();
					try {
						stmt.executeUpdateDelete();
						tmpDao.database.setTransactionSuccessful();
					} finally {
						tmpDao.database.endTransaction();
					}
				} finally {
					holder.release(stmt);
				}
				break;
			}
		}
	}
}
