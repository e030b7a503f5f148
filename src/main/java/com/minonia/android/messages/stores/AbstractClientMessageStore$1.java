/*
 * Hands out message ids from a content query in batches. The first hasNext runs the query for the
 * _id column only, using the store's selection and arguments for includeFlag. Each batch then
 * reads up to store.batchSize rows into ids, each prefixed with prefix. next returns ids by index
 * and clears the list at the end of a batch, so the following hasNext reads more rows from the
 * same open cursor. Any failure is wrapped in MessageException and rethrown unchecked.
 */
package com.minonia.android.messages.stores;

import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.messages.exceptions.MessageException;

import java.util.ArrayList;

class AbstractClientMessageStore$1 implements ClientMessageStore$MessageIdIterator {

  /** The ids. */
  private ArrayList<String> ids;

  /** The index. */
  private int index;

  /** Set once the cursor has no more rows. */
  private boolean exhausted;

  /** Track whether or not the initial query has been run. */
  private boolean queried;

  /** Something went wrong - do not keep trying to request data. */
  private boolean failed;

  /** The cursor. */
  private Cursor cursor;
  /**
   * These four are fixed for the whole iteration; store supplies the resolver, selection,
   * arguments and batch size.
   */
  final AbstractClientMessageStore store;
  final Uri uri;
  final boolean includeFlag;
  final String prefix;

  AbstractClientMessageStore$1(AbstractClientMessageStore store, Uri uri, boolean includeFlag, String prefix) {
    this.store = store;
    this.uri = uri;
    this.includeFlag = includeFlag;
    this.prefix = prefix;
    // The query runs lazily on the first fetch, not here.
    this.cursor = null;
  }

  /**
   * Fetch the next batch.
   *
   * @return true, if successful
   * @throws MessageException
   *           the message exception
   */
  private boolean fetchBatch() throws MessageException {

    // The first call runs the query; later calls continue on the cursor already open.
    if (!this.queried) {
      try
      {
      this.cursor = this.store.contentResolver.query(this.uri, new String[] { "_id" }, this.store.getSelection(this.includeFlag), this.store.getSelectionArgs(this.includeFlag), null);
      // A null cursor is thrown, then caught below, which sets failed and wraps it.
      if (this.cursor == null) {
        throw new MessageException();
      }

      this.queried = true;

      if (this.cursor.getCount() > 0) {
        this.ids = new ArrayList<String>();

        // With batchSize 50 and 120 rows, successive batches hold 50, 50 and 20 ids.
        for (int i = 0; i < this.store.batchSize && this.cursor.moveToNext(); i++) {
          this.ids.add(this.prefix + this.cursor.getString(0));
        }

        // isLast means the batch ended on the final row and isAfterLast means moveToNext ran out;
        // either marks the cursor exhausted.
        if (this.cursor.isLast() || this.cursor.isAfterLast()) {
          this.exhausted = true;
        }

        this.index = 0;

        return true;
      } else {
        // An empty result marks exhausted, so the finally closes the cursor and false is returned.
        this.exhausted = true;
      }

      return false;
      } catch(Exception e)
      {
        failed = true;
        throw new MessageException(e);
      } finally
      {
        // The cursor stays open between batches and is closed only once exhausted or failed.
        if (cursor != null && (exhausted || failed))
        {
        cursor.close();
        }
      }

    } else {
      if (!this.exhausted) {
        try
        {
        this.ids = new ArrayList<String>();

        for (int i = 0; i < this.store.batchSize && cursor.moveToNext(); i++) {
          this.ids.add(this.prefix + cursor.getString(0));
        }

        if (cursor.isLast() || cursor.isAfterLast()) {
          this.exhausted = true;
        }

        this.index = 0;

        return true;
      
        } catch(Exception e)
        {
          failed = true;
          throw new MessageException(e);
        } finally
        {
          if (cursor != null && (exhausted || failed))
          {
          cursor.close();
          }
        }
      }
    }

    // Reached only once exhausted, without touching the closed cursor.
    return false;
  }

  /**
   * Checks for next.
   *
   * @return true, if successful
   * @throws MessageException
   *           the message exception
   */
  @Override
  public final boolean hasNext() {
    try {
      // A batch still in hand answers true without fetching.
      return (this.ids != null) || this.fetchBatch();
    } catch (MessageException e) {
      throw AbstractClientMessageStore.<RuntimeException>throwUnchecked(e);
    }
  }

  /**
   * Next.
   *
   * @return the string
   * @throws MessageException
   *           the message exception
   */
  @Override
  public final String next() {
    
    if (hasNext()) {
      final String string = this.ids.get(this.index++);

      // After the last id of a batch the list is cleared; with 3 ids, the third call to next sets
      // ids to null.
      if (this.index == this.ids.size()) {
        this.ids = null;
        this.index = 0;
      }

      return string;
    }
    // An exhausted iterator throws MessageException here.
    throw AbstractClientMessageStore.<RuntimeException>throwUnchecked(new MessageException());
  }

}
