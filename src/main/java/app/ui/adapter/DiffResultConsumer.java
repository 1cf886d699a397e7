/*
 * Applies a computed DiffResult to a DelegateAdapter. It stores a copy of the new list in the
 * adapter, then walks the diagonals from last to first. Unmatched old items become removals,
 * unmatched new items become insertions, moved items become moves paired through a PostponedUpdate
 * queue, and flagged items inside a diagonal become changes. Every event goes through a batching
 * callback.
 */
package app.ui.adapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import activity.contracts.DelegatingHolder;
import app.ui.scroll.BatchingListUpdateCallback;
import app.ui.scroll.DiffResult;
import app.ui.scroll.PostponedUpdate;
import app.ui.scroll.Snake;
import diff.DiffCallback;

public final class DiffResultConsumer implements Consumer {

	public final DelegateAdapter owner;
	public final List items;

	public DiffResultConsumer(DelegateAdapter owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void accept(Object o) {
		DiffResult result = (DiffResult) o;
		//update the cached dataset
		owner.items = new ArrayList(items);
		DelegatingHolder holder = new DelegatingHolder(owner);
		BatchingListUpdateCallback batching;
		if ((Object) holder instanceof BatchingListUpdateCallback) {
			batching = (BatchingListUpdateCallback) (Object) holder;
		} else {
			batching = new BatchingListUpdateCallback(holder);
		}
		// walk the diagonals from the end, dispatching removals, insertions,
		// moves and changes to the batching callback
		ArrayDeque postponedUpdates = new ArrayDeque<>();
		List diagonals = result.diagonals;
		// Positions start at the list sizes and only move down, because the walk runs from the
		// end.
		int diagonalIndex = diagonals.size() - 1;
		int currentListSize = result.oldListSize;
		int posNew = result.newListSize;
		int posOld = currentListSize;
		while (diagonalIndex >= 0) {
			Snake snake = (Snake) diagonals.get(diagonalIndex);
			int size = snake.size;
			int endX = snake.x + size;
			int y = snake.y;
			int endY = y + size;
			int[] oldItemStatuses;
			DiffCallback callback;
			int i;
			while (true) {
				oldItemStatuses = result.oldItemStatuses;
				callback = result.callback;
				i = 0;
				// First come the old items between this diagonal's end and the previous boundary,
				// handled back to front.
				if (posOld <= endX) {
					break;
				}
				posOld--;
				int status = oldItemStatuses[posOld];
				// 0xc: item was moved (with or without change)
				if ((status & 0xc) != 0) {
					// The bits above the low four hold the partner position in the new list; for
					// example, status 0x34 gives newPos 3 with flag 4 set.
					int newPos = status >> 4;
					PostponedUpdate update = DiffResult.getPostponedUpdate(postponedUpdates, newPos, false);
					if (update != null) {
						// Converts the queued position with currentListSize - currentPos - 1,
						// mirroring the currentListSize - posOld - 1 used when an entry is queued.
						int updatedNewPos = currentListSize - update.currentPos - 1;
						batching.onMoved(posOld, updatedNewPos);
						// 4: moved and changed
						if ((status & 4) != 0) {
							batching.onChanged(updatedNewPos, 1, callback.getChangePayload(posOld, newPos));
						}
					} else {
						// The partner has not been reached yet, so the move is queued with its
						// position measured from the end of the list.
						postponedUpdates.add(new PostponedUpdate(posOld, currentListSize - posOld - 1, true));
					}
				} else {
					batching.onRemoved(posOld, 1);
					currentListSize--;
				}
			}
			while (posNew > endY) {
				posNew--;
				int status = result.newItemStatuses[posNew];
				if ((status & 0xc) != 0) {
					int oldPos = status >> 4;
					PostponedUpdate update = DiffResult.getPostponedUpdate(postponedUpdates, oldPos, true);
					if (update == null) {
						postponedUpdates.add(new PostponedUpdate(posNew, currentListSize - posOld, false));
					} else {
						batching.onMoved(currentListSize - update.currentPos - 1, posOld);
						if ((status & 4) != 0) {
							batching.onChanged(posOld, 1, callback.getChangePayload(oldPos, posNew));
						}
					}
				} else {
					// Insertions land at posOld, the current boundary in the partly updated list.
					batching.onInserted(posOld, 1);
					currentListSize++;
				}
				i = 0;
			}
			posOld = snake.x;
			int oldItem = posOld;
			int newItem = y;
			for (; i < size; i++) {
				// 2: item changed in place
				if ((oldItemStatuses[oldItem] & 0xf) == 2) {
					batching.onChanged(oldItem, 1, callback.getChangePayload(oldItem, newItem));
				}
				oldItem++;
				newItem++;
			}
			diagonalIndex--;
			// The next diagonal's new-list range ends where this one begins.
			posNew = y;
		}
		// Flushes any event the batching callback still holds.
		batching.dispatchLastEvent();
	}
}
