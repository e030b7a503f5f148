package com.minonia.android.vault.sync.dv;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.api.RepositoryItem;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryItem;
import com.minonia.android.vault.sync.dv.queries.SearchQueryParameters;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResultHolder;
import com.minonia.android.vault.sync.dv.util.UrlUtils;
import com.minonia.containers.ContentPermission;
import com.minonia.containers.Path;
import com.minonia.containers.SortInfo;
import com.minonia.util.Log;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides data access to files in the vault cache.
 */
public class VaultCache implements Constants, SystemAttributeKeys {

  private final Log log;

  private final ContentResolver contentResolver;

  private final UrlUtils urlUtils;

  private final VaultContract.Repository repositoryContract;

  private final VaultContract.File fileContract;

  /**
   * Supplies the Calendar used to move a start date forward by one month in appendDateRange and
   * summarize.
   */
  private final Provider<Calendar> calendarProvider;

  /**
   * Used directly only by addAccessInfo; every read in this class goes through the ContentResolver
   * instead.
   */
  private final VaultDatabase database;

  /**
   * Used by summarize to pick an artist for an entry; its one placeholder takes the entry's value
   * as the album name.
   */
  private static String albumSelection = "mediaType=2 AND album =?";

  @Inject
  public VaultCache (Log log, ContentResolver contentResolver, UrlUtils urlUtils, VaultContract.Repository
      repositoryContract, VaultContract.File fileContract, Provider<Calendar> calendarProvider, VaultDatabase database) {
    this.log = log;
    this.contentResolver = contentResolver;
    this.urlUtils = urlUtils;
    this.repositoryContract = repositoryContract;
    this.fileContract = fileContract;
    this.calendarProvider = calendarProvider;
    this.database = database;
  }

  /**
   * Closes a cursor if there is one; called from every finally block here, since
   * ContentResolver.query may return null.
   */
  private static void closeCursor(Cursor cursor) {
    if (cursor != null) {
      cursor.close();
    }
  }

  /**
   * Maps the cursor's current row to a node: a file column of 1 gives a FileNode, and any other
   * value gives a FolderNode. File rows take size and permissions from their own columns. Folder
   * rows take them from an aggregate over everything beneath the folder, so each folder costs one
   * extra query. The cursor must be positioned on a row and must expose every column read here.
   */
  private FileNode readFileNode(final Cursor cursor) {

    final boolean isFile = cursor.getInt(cursor.getColumnIndex("file")) == 1;

    final FileNode node = isFile?new FileNode():new FolderNode();
    final String parentPath = cursor.getString(cursor.getColumnIndex("parentPath"));
    node.setParentPath(new Path(parentPath));

    final String name = cursor.getString(cursor.getColumnIndex("name"));
    node.setName(name);

    node.setExtension(
        cursor.getString(cursor.getColumnIndex("extension")));

    final String repo = cursor.getString(cursor.getColumnIndex("repository"));
    node.setRepository(repo);

    final long size;
    String permission = null;
    String permissionDetail = null;


    if(isFile){
      size = cursor.getLong(cursor.getColumnIndex("size"));
      if(!cursor.isNull(cursor.getColumnIndex("contentPermissions"))) {
        // The stored integer is used as an ordinal into the enum and turned into the constant's
        // name; a null column leaves the permission null.
        permission = ContentPermission.Permission.values()[
                cursor.getInt(cursor.getColumnIndex("contentPermissions"))].name();
      }
      if(!cursor.isNull(cursor.getColumnIndex("contentPermissionsDetail"))) {
        permissionDetail = ContentPermission.Detail.values()[
                cursor.getInt(cursor.getColumnIndex("contentPermissionsDetail"))].name();
      }
    } else {

      final String pathOfFolder;

      // Builds the folder's own full path so its descendants can be matched: parent "/" with name
      // "a" gives "/a", and parent "/docs" with name "a" gives "/docs/a".
      if (!parentPath.endsWith("/")) {
        pathOfFolder = parentPath + "/" + name;
      } else {
        pathOfFolder = parentPath + name;
      }

      Cursor sizeCursor = null;
      try {

        sizeCursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{String.format("SUM(%s)", "size"),
                String.format("MAX(%s)", "contentPermissions"),
                String.format("MAX(%s)", "contentPermissionsDetail"),
                String.format("MAX(%s)",
                    "versionCreated")},
            "(parentPath=? OR parentPath GLOB ?) AND repository=?",
            new String[]{pathOfFolder, SyncService.globEscape(pathOfFolder) + "/*", repo},
            null);
        // Folder size is the descendants' total plus 1024: children of 2000 and 3000 bytes give
        // 6024.
        final int folderSizeOffset = 1024;
        Date dateOfModification = null;
        if (sizeCursor != null && sizeCursor.moveToFirst()) {
          size = sizeCursor.getLong(0) + folderSizeOffset;
          // Permissions are maxima over all descendants, read back as enum ordinals as in the file
          // case.
          if(!sizeCursor.isNull(1)) {
            permission = ContentPermission.Permission.values()[sizeCursor.getInt(1)].name();
          }
          if(!sizeCursor.isNull(2)) {
            permissionDetail = ContentPermission.Detail.values()[sizeCursor.getInt(2)].name();
          }
          // The newest descendant versionCreated becomes the folder's lastModified here. The
          // folder row's own versionCreated, read further down, overwrites it when that column is
          // not null.
          if (!sizeCursor.isNull(3)) {
            dateOfModification = new Date(sizeCursor.getLong(3));
            node.setLastModified(dateOfModification);
          }
        } else {
          size = 0;
        }

      } finally {
        closeCursor(sizeCursor);
      }
    }

    node.setSize(size);
    node.setContentPermissions(permission);
    node.setContentPermissionsDetail(permissionDetail);

    // From here on the columns apply to files and folders alike. Null values leave the node's
    // defaults in place instead of setting null.
    final String ct = cursor.getString(cursor.getColumnIndex("contentToken"));
    if (ct != null) {
      node.setContentToken(ct);
    }

    final String checksum = cursor.getString(cursor.getColumnIndex("checksum"));
    if (checksum != null) {
      node.setChecksum(checksum);
    }

    final String mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
    if (mimeType != null) {
      node.setMimeType(mimeType);
    }

    if (!cursor.isNull(cursor.getColumnIndex("versionCreated"))) {
      final Date lastModified = new Date(cursor.getLong(cursor.getColumnIndex("versionCreated")));
      node.setLastModified(lastModified);
    }

    if (!cursor.isNull(cursor.getColumnIndex("timelineDate"))) {
      final Date timelineDate = new Date(cursor.getLong(cursor.getColumnIndex("timelineDate")));
      node.setTimelineDate(timelineDate);
    }

    if (!cursor.isNull(cursor.getColumnIndex("favorite"))) {
      node.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
    }

    // Width, height, track and duration are read as strings; a numeric column comes back in its
    // text form.
    if (!cursor.isNull(cursor.getColumnIndex("width"))) {
      node.setWidth(cursor.getString(cursor.getColumnIndex("width")));
    }

    if (!cursor.isNull(cursor.getColumnIndex("height"))) {
      node.setHeight(cursor.getString(cursor.getColumnIndex("height")));
    }

    final String album = cursor.getString(cursor.getColumnIndex("album"));
    if (album != null) {
      node.setAlbum(album);
    }

    final String artist = cursor.getString(cursor.getColumnIndex("artist"));
    if (artist != null) {
      node.setArtist(artist);
    }

    final String title = cursor.getString(cursor.getColumnIndex("title"));
    if (title != null) {
      node.setTitle(title);
    }

    if (!cursor.isNull(cursor.getColumnIndex("track"))) {
      node.setTrack(cursor.getString(cursor.getColumnIndex("track")));
    }

    final String genre = cursor.getString(cursor.getColumnIndex("genre"));
    if (genre != null) {
      node.setGenre(genre);
    }

    if (!cursor.isNull(cursor.getColumnIndex("duration"))) {
      node.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
    }

    return node;
  }

  /**
   * Looks up one node by repository and decoded path. If the path finds nothing and a token is
   * given, it falls back to the content token. A token hit counts only if its repository and
   * parent path equal the ones asked for; it is then given the requested name. Returns null when
   * neither lookup matches.
   */
  public final FileNode findNode(final String repo, final Path path, final String contentToken) {


    final String normalized = urlUtils.decodeUrl(path.getPath());
    final String parentPath = Path.retrieveParentFromPath(normalized);
    // An empty parent from the path helper is queried as "/".
    final String pp = parentPath.length() == 0 ? "/" : parentPath;
    final String name = Path.retrieveFileNameFromPath(normalized);
    FileNode result = null;

    boolean queryByContentToken = false;
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(
          fileContract.getFileUri(),
          null,
          "repository=? and parentPath=? and name=?",
          new String[]{repo, pp, name},
          null);

      // The token fallback runs only when the path query returned a cursor with zero rows; a null
      // cursor skips it.
      if (cursor != null && cursor.getCount() == 0 && !TextUtils.isEmpty(contentToken)) {
        // At this point node not found in the database based on parentPath and name
        // Only for File node fetch searching by id
        closeCursor(cursor);
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            null,
            "contentToken=?",
            new String[]{contentToken},
            null);
        // Set only when the token query returns rows, so the repository and parent check below
        // applies to token hits alone.
        queryByContentToken = cursor != null && cursor.getCount() != 0;
      }

      // When several rows match, only the first one is read.
      if (cursor != null && cursor.moveToFirst()) {
        FileNode node = readFileNode(cursor);
        if (queryByContentToken) {
          // A token hit in another repository or under another parent is rejected. Its name is not
          // compared but replaced.
          if (!repo.equals(node.getRepository()) || node.getParentPath() == null || !pp.equals(node.getParentPath().getPath())) {
            // Do nothing as parentPath and name not matching
            node = null;
          } else {
            // Return node with the name that was looked up
            node.setName(name);
          }
        }
        result = node;
      }
    } finally {
      closeCursor(cursor);
    }


    return result;
  }

  /** The query's page is its first item, counted from 1 (the DV "start"), so it skips start - 1 rows. */
  private static String buildLimitClause(int start, int count) {
    // Produces SQLite's offset,count form: start 1 with count 20 gives "0,20", and start 21 gives
    // "20,20".
    return String.format(Locale.US, "%d,%d", start - 1, count);
  }

  /**
   * Runs one page of a filtered file search and then, separately, counts all matches. Each append
   * helper adds its clause and its arguments together, so the order of the calls below fixes the
   * argument positions in whereArgs. Moving a clause without its arguments would bind values to
   * the wrong placeholders. An interrupted thread stops the work before the page query, between
   * rows, or before the count, which can leave the result without files or without a total.
   */
  final public SearchResult search(ItemRepositoryQuery irq, FolderDetailQueryParameters query) {
    final SearchResult result = new SearchResult();
    final ArrayList<FileNode> files = new ArrayList<>();

    final String queryString = urlUtils.decodeQuery(query.getSearchQuery().getQuery());

    ArrayList<String> whereClauses = new ArrayList<>();
    ArrayList<String> whereArgs = new ArrayList<>();

    // A null list is passed because search needs only the mediaType clause, not the decoded
    // content types.
    appendContentTypeClause(queryString, whereClauses, whereArgs, null);

    appendDateRangeClause(queryString, whereClauses, whereArgs, "timelineDate:[", "timelineDate");
    appendDateRangeClause(queryString, whereClauses, whereArgs, "versionCreated:[", "versionCreated");

    appendFieldClause(queryString, "name", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "genre", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "album", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "artist", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "parentPath", whereClauses, whereArgs, false);
    // file and favorite are boolean filters, matched as 1 or 0 instead of as text.
    appendFieldClause(queryString, "file", whereClauses, whereArgs, true);
    appendFieldClause(queryString, "favorite", whereClauses, whereArgs, true);

    // The repository filter is optional; without a repository name, rows from every repository
    // match.
    if (irq != null && irq.getRepoName() != null) {
      whereClauses.add("repository=?");
      whereArgs.add(irq.getRepoName());
    }

    // The home screen's count of documents asks for "(file:true) AND (versionCreated:[...])".
    if (queryString.startsWith("file:true") || queryString.startsWith("(file:true)")
        || "file:true".equals(query.getTypeOfItem())
        || "DOCUMENT_FAVORITES".equals(query.getTypeOfItem())) {
      whereClauses.add("mediaType=?");
      whereArgs.add("4");
    }

    // Clause groups are ANDed; each helper already wraps its own OR alternatives in parentheses,
    // so precedence holds.
    String selection = joinAndClauses(whereClauses);

    String limitClause = buildLimitClause(query.getPage(), query.getCount());

    final String orderBy;

    orderBy = buildOrderClause(query);

    if (!Thread.currentThread().isInterrupted()) {

      Cursor cursor = null;
      try {
        // LIMIT is appended to the sort-order argument because this query call has no separate
        // limit parameter.
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            null,
            selection,
            whereArgs.toArray(new String[whereArgs.size()]),
            orderBy + " LIMIT " + limitClause);


        if (cursor != null) {
          while (cursor.moveToNext()) {
            if (!Thread.currentThread().isInterrupted()) {
              files.add(readFileNode(cursor));
            } else {
              break;
            }
          }
        }
      } finally {
        closeCursor(cursor);
      }

      result.setFileNodes(files);

      if (!Thread.currentThread().isInterrupted()) {

        cursor = null;
        try {
          // The total reuses the same selection and arguments without LIMIT, so it counts every
          // match, not just this page.
          cursor = contentResolver.query(
              fileContract.getFileUri(),
              new String[]{"COUNT(*)"},
              selection,
              whereArgs.toArray(new String[whereArgs.size()]),
              null);

          if (cursor != null && cursor.moveToFirst()) {
            result.setTotalCount(cursor.getInt(0));
          }
        } finally {
          closeCursor(cursor);
        }
      }
    }


    return result;
  }

  /**
   * Pairs a comma-separated field list with a comma-separated sort-type list into a
   * case-insensitive ORDER BY: field "name,size" with type "asc,desc" gives "name COLLATE NOCASE
   * asc, size COLLATE NOCASE desc". The type list needs at least as many entries as the field
   * list. A non-empty query type is rejected with UnsupportedOperationException.
   */
  private static String buildOrderClause(FolderDetailQueryParameters query) {
    String orderBy = null;

    final SortInfo sort = query.getSort();
    if (sort != null) {
      final String[] field = sort.getField().split(",");
      final String[] type = sort.getSortType().split(",");
      final StringBuilder esb = new StringBuilder();
      for (int i = 0; i < field.length; i += 1) {
        if (i > 0) {
          esb.append(", ");
        }

        esb.append(field[i])
            .append(" COLLATE NOCASE ")
            .append(type[i]);
      }
      orderBy = esb.toString();

      if (!TextUtils.isEmpty(query.getSort().getQueryType())) {
        throw new UnsupportedOperationException("Unsupported query type: " + query.getSort().getQueryType());
      }
    }

    // A plain descending timeline sort is replaced by one without NOCASE that breaks ties on
    // versionCreated.
    if ("timelineDate COLLATE NOCASE desc".equals(orderBy)) {
      orderBy = "timelineDate desc, versionCreated desc";
    }

    // For item type ALL the file column becomes the first key, so rows with file 0 sort before
    // rows with file 1.
    return "ALL".equals(query.getTypeOfItem())
        ? "file asc, " + orderBy
        : orderBy;
  }

  /**
   * Adds one parenthesized group with an OR alternative and one argument for each occurrence of
   * "field:" in the query. A boolean field becomes field=? with "1" or "0". A value starting or
   * ending with * becomes a LIKE with % on both sides. Any other value becomes an exact match.
   * Nothing is added when the field does not appear.
   */
  private void appendFieldClause(String queryString, String field, List<String> whereClauses, List<String> whereArgs,
                                 boolean isBoolField) {
    int index = 0;
    final StringBuilder esb = new StringBuilder();
    do {
      // Matching is by plain substring; index steps one past each hit so the next search finds the
      // following occurrence.
      index = queryString.indexOf(field + ":", index);
      if (index != -1) {
        final int start = index + 1 + field.length();
        final int next = queryString.indexOf("\"", start + 1);
        // A value that opens with a quote ends at its closing quote; otherwise it ends at the next
        // space, unless a quote comes first.
        int end = queryString.charAt(start) == '"' ? -1 : queryString.indexOf(" ", start + 1);
        // a closing quote before the next space ends the value there
        if (end == -1 || next == -1 || next <= end) {
          end = next;
        }
        String queryClause = null;
        if (end != -1) {
          // end points at the closing quote, so the slice keeps both quotes for stripQuotes to
          // remove: parentPath:"/a b" yields /a b.
          queryClause = queryString.substring(start, end + 1);
        } else {
          end = queryString.indexOf(" ", start + 1);
          if (end != -1) {
            // Here the character before the space is dropped too, which removes a closing
            // parenthesis: "(file:true) AND x" gives "true".
            queryClause = queryString.substring(start, end - 1);
          } else {
            // A value at the very end of the query is taken whole.
            queryClause = queryString.substring(start);
          }
        }

        if (queryClause.length() > 0) {
          // Backslash-escaped spaces become plain spaces before the value is trimmed and unquoted.
          queryClause = unescapeSpaces(queryClause).trim();
          queryClause = stripQuotes(queryClause);
        }

        if (esb.length() != 0) {
          esb.append(" OR ");
        }

        if (isBoolField) {
          // Any value other than "true", ignoring case, counts as false.
          boolean boolVal = Boolean.parseBoolean(queryClause);
          esb.append(field);
          esb.append("=?");
          whereArgs.add(boolVal ? "1" : "0");
        } else if (queryClause.endsWith("*") || queryClause.startsWith("*")) {
          esb.append(field);
          esb.append(" LIKE ?");
          // The LIKE argument is the value after urlUtils.stripTrailingAsterisks, wrapped in % on
          // both sides.
          final String q = urlUtils.stripTrailingAsterisks(queryClause);
          whereArgs.add("%" + q + "%");
        } else {
          esb.append(field);
          esb.append("=?");
          whereArgs.add(queryClause);
        }

        index += 1;
      }
    } while (index != -1);

    String q = esb.toString();
    if (q.length() > 0) {
      whereClauses.add("(" + q + ")");
    }

  }

  private void appendContentTypeClause(final String queryString, List<String> whereClauses, List<String> whereArgs,
                                       ArrayList<String> contentTypes) {
    int index = 0;
    final StringBuilder esb = new StringBuilder();
    do {
      final int index1 = queryString.indexOf("contentType:", index);
      final int index2 = queryString.indexOf("doc:", index);
      if (index1 != -1) {
        int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        final String field = "contentType:";
        final int start1 = index1 + field.length();
        int typeEnd = queryString.indexOf("*", start1);
        typeEnd = typeEnd != -1 ? typeEnd + 1 : queryString.indexOf(" ", start1);
        String type = queryString.substring(start1, typeEnd != -1 ? typeEnd : queryString.length());
        type = unescapeSpaces(URLDecoder.decode(type)).trim();
        type = stripQuotes(type);
        if (type.startsWith("image/*")) {
          mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (type.startsWith("video/*")) {
          mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (type.startsWith("audio/*")) {
          mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        if (mediaType != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
          if (esb.length() != 0) {
            esb.append(" OR ");
          }

          esb.append("mediaType");
          esb.append("=?");
          whereArgs.add(String.valueOf(mediaType));
        }

        if (contentTypes != null && !contentTypes.contains(type)) {
          contentTypes.add(type);
        }
        // Moving one past the match lets the next pass find the following contentType, so the doc:
        // check runs only after the last one.
        index = index1 + 1;

      } else {
        if (index2 != -1) {
          if (esb.length() != 0) {
            esb.append(" OR ");
          }

          esb.append("mediaType");
          esb.append("=?");
          whereArgs.add("4");
        }
        // index1 is -1 in this branch, which ends the loop.
        index = index1;
      }
    } while (index != -1);

    // Two contentType entries for image and video give "(mediaType=? OR mediaType=?)", with the
    // two MediaStore constants as arguments.
    if (esb.length() > 0) {
      esb.insert(0, '(');
      esb.append(')');
      whereClauses.add(esb.toString());
    }
  }

  private static String unescapeSpaces(String s) {
    // The pattern matches a backslash followed by a space, so "a\ b" in the query becomes "a b".
    return s.replaceAll("\\\\ ", " ");
  }

  /**
   * Collects every date range for this field in the query into one parenthesized OR group on
   * column, looping until appendDateRange reports no further match.
   */
  private void appendDateRangeClause(String queryString, List<String> whereClauses, List<String> whereArgs, String field,
                                     String column) {
    int index = 0;
    final StringBuilder esb = new StringBuilder();
    do {
      index = appendDateRange(queryString, esb, whereArgs, index, field, column);
    } while (index != -1);

    if (esb.length() > 0) {
      esb.insert(0, '(');
      esb.append(')');
      whereClauses.add(esb.toString());
    }
  }

  /**
   * Parses one bracketed range found at or after index and appends its condition. Returns the
   * position after the range, or -1 when none is left. A value with slashes is read as
   * day/month/year and covers one month from that day in local time. A value with dashes is read
   * as two UTC timestamps, the first and third words. A start year before 1970 becomes column < 0,
   * which matches negative epoch milliseconds.
   */
  private int appendDateRange(String queryString, StringBuilder esb, List<String> whereArgs, int index, String field,
                              String column) {
    index = queryString.indexOf(field, index);
    if (index != -1) {
      final int start = index + field.length();
      final String range = URLDecoder.decode(queryString.substring(start, queryString.indexOf("]", start)));
      index = start + range.length();
      final String[] parts = range.split(" ");
      // Backslashes are removed only from the first word, the start value.
      String part = parts[0].replaceAll("\\\\", "");
      if (part.contains("/")) {
        String[] dateParts = part.split("/");
        String year = dateParts[2];
        String month = dateParts[1];
        String day = dateParts[0];

        if (esb.length() != 0) {
          esb.append(" OR ");
        }
        int y = Integer.parseInt(year);
        if (y < 1970) {
          esb.append("(").append(column).append(" < 0)");
        } else {
          // For "15/03/2020" this gives 15 March 2020 at local midnight, and adding a month gives
          // 15 April 2020; rows in that half-open span match.
          Date date1 = new Date(Integer.parseInt(year) - 1900, Integer.parseInt(month) - 1, Integer.parseInt(day));
          Calendar calendar = calendarProvider.get();
          calendar.setTime(date1);
          calendar.add(Calendar.MONTH, 1);
          Date date2 = calendar.getTime();

          // Both bounds are bound as epoch-millisecond strings; AND binds tighter than OR, so
          // alternatives from several ranges stay separate.
          esb.append("(").append(column).append(" >= ?) AND ");
          whereArgs.add(String.valueOf(date1.getTime()));
          esb.append(column).append(" < ?");
          whereArgs.add(String.valueOf(date2.getTime()));
        }
      } else if (part.contains("-")) {
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US);
        iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Any failure in this block is swallowed. The OR separator and both arguments are added
        // only after both dates parse, so a malformed range leaves esb and whereArgs untouched.
        try {
          // The end value is the third space-separated word; the second word is not read.
          String endPart = parts[2];

          Date date1 = iso8601Format.parse(part);
          Date date2 = iso8601Format.parse(endPart);

          // The pre-1970 check uses the default time zone, while parsing used UTC.
          Calendar cal = Calendar.getInstance();
          cal.setTime(date1);

          if (esb.length() != 0) {
            esb.append(" OR ");
          }
          if (cal.get(Calendar.YEAR) < 1970) {
            esb.append("(").append(column).append(" < 0)");
          } else {
            esb.append(column).append(" >= ? AND ");
            whereArgs.add(String.valueOf(date1.getTime()));
            esb.append(column).append(" < ?");
            whereArgs.add(String.valueOf(date2.getTime()));
          }
        } catch (Exception e) {
        }

      }
    }
    return index;
  }

  private static String stripQuotes(String queryClause) {
    // Removes one pair of surrounding double quotes; a value quoted at only one end is returned
    // unchanged.
    if (queryClause.startsWith("\"") && queryClause.endsWith("\"")) {
      queryClause = queryClause.substring(1, queryClause.length() - 1);
    }
    return queryClause;

  }

  /**
   * Joins clauses with AND; an empty list yields an empty string.
   */
  private static String joinAndClauses(ArrayList<String> whereClauses) {
    final StringBuilder esb = new StringBuilder();
    int idx = 0;
    for (String clause : whereClauses) {
      if (idx > 0) {
        esb.append(" AND ");
      }
      esb.append(clause);
      idx += 1;
    }
    return esb.toString();
  }


  /**
   * Lists one page of distinct values of query.getField() among matching rows, each with an item
   * count, the highest permissions and one content token, plus the total number of distinct
   * values. Date fields are grouped by local year and month. The per-value count and token queries
   * filter only by the recorded content types, used as mimeType GLOB patterns, and by the value
   * itself. They do not apply the repository or the other clauses of the main selection.
   */
  final public SummaryResultHolder summarize(final ItemRepositoryQuery irq, final SearchQueryParameters query) {


    final SummaryResultHolder results = new SummaryResultHolder();
    final ArrayList<SummaryResult> result = new ArrayList<>();
    final ArrayList<String> whereClauses = new ArrayList<>();
    final ArrayList<String> whereArgs = new ArrayList<>();

    final ArrayList<String> contentTypes = new ArrayList<>();

    final String queryString = urlUtils.decodeQuery(query.getQuery());

    appendContentTypeClause(queryString, whereClauses, whereArgs, contentTypes);
    appendFieldClause(queryString, "genre", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "artist", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "album", whereClauses, whereArgs, false);
    appendFieldClause(queryString, "file", whereClauses, whereArgs, true);

    if (irq != null && irq.getRepoName() != null) {
      whereClauses.add("repository=?");
      whereArgs.add(irq.getRepoName());
    }

    String limitClause = buildLimitClause(query.getStart(), query.getCount());

    String orderBy = null;
    if (query.getSort() != null) {
      // Only name can be sorted, and name is the alias given to the distinct column below.
      if (!"name".equals(query.getSort().getField())) {
        throw new UnsupportedOperationException("Unsupported sort field: " + query.getSort().getField());
      }

      final String orderByColumn = query.getSort().getField() + " COLLATE NOCASE";
      // For date fields an ascending request is turned into descending.
      if (("timelineDate".equals(query.getField())
          || "versionCreated".equals(query.getField()))
          && "asc".equals(query.getSort().getSortType())) {
        orderBy = orderByColumn + " desc";
      } else {
        orderBy = orderByColumn + " " + query.getSort().getSortType();
      }

      if (!TextUtils.isEmpty(query.getSort().getQueryType())) {
        throw new UnsupportedOperationException("Unsupported query type: " + query.getSort().getQueryType());
      }
    }

    // guard from nulls
    whereClauses.add(query.getField() + " IS NOT NULL");

    final String selection = joinAndClauses(whereClauses);

    Cursor cursor = null;
    try {
      if ("timelineDate".equals(query.getField())
          || "versionCreated".equals(query.getField())) {
        // Epoch milliseconds are divided by 1000 and formatted in local time as year-month, so a
        // row stamped in March 2020 groups under "2020-03".
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{"DISTINCT strftime('%Y-%m', " + query.getField() + "/1000, 'unixepoch', 'localtime') as name"},
            selection,
            whereArgs.toArray(new String[whereArgs.size()]),
            orderBy + " LIMIT " + limitClause);
      } else {
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{"DISTINCT " + query.getField() + " as name"},
            selection,
            whereArgs.toArray(new String[whereArgs.size()]),
            orderBy + " LIMIT " + limitClause);
      }

      if (cursor != null) {
        while (cursor.moveToNext()) {

          final SummaryResult sr = new SummaryResult();
          final String name = cursor.getString(0);

          if (!TextUtils.isEmpty(name)) {

            final String field = query.getField();
            Date startDate = null;
            Date endDate = null;

            if (field.equals("timelineDate") || field.equals("versionCreated")) {
              // The text is split at the last dash: "2020-03" gives 2020 and 3, so startDate is 1
              // March 2020 at local midnight and endDate is 1 April 2020.
              int year = Integer.parseInt(name.substring(0, name.lastIndexOf("-")));
              int month = Integer.parseInt(name.substring(name.lastIndexOf("-") + 1));
              startDate = new Date(year - 1900, month - 1, 1);
              DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);

              Calendar calendar = calendarProvider.get();
              calendar.setTime(startDate);
              calendar.add(Calendar.MONTH, 1);
              endDate = calendar.getTime();
              // The reported value is the month start as "dd/MM/yyyy hh:mm aa", for example
              // "01/03/2020 12:00 AM".
              sr.setValue(df.format(startDate));
            } else {
              sr.setValue(name);
            }


            Cursor sizeCursor = null;
            try {
              if (field.equals("timelineDate") || field.equals("versionCreated")) {
                // A month before the epoch is counted as one group holding all negative
                // timestamps, the same rule the date range filter uses.
                if(startDate.getTime() < 0){
                  sizeCursor = contentResolver.query(
                          fileContract.getFileUri(),
                          new String[]{"COUNT(*)",
                                  String.format("MAX(%s)", "contentPermissions"),
                                  String.format("MAX(%s)", "contentPermissionsDetail")},
                          mimeTypeClause(contentTypes.size())
                                  + " AND " + field + " < 0",
                          mergeArgs(contentTypes, null),
                          null);
                }else {
                  sizeCursor = contentResolver.query(
                          fileContract.getFileUri(),
                          new String[]{"COUNT(*)",
                                  String.format("MAX(%s)", "contentPermissions"),
                                  String.format("MAX(%s)", "contentPermissionsDetail")},
                          mimeTypeClause(contentTypes.size())
                                  + " AND " + field + " >= ? AND " + field + " < ?",
                          mergeArgs(
                                  contentTypes,
                                  new String[]{String.valueOf(startDate.getTime()), String.valueOf(endDate.getTime())}),
                          null);
                }

              } else {
                String artist = null;
                if (!TextUtils.isEmpty(name)) {

                  // The artist lookup treats the value as an album name whatever field is
                  // summarized, and takes the alphabetically first artist; artist stays null when
                  // nothing matches.
                  Cursor artistCursor = contentResolver.query(
                      fileContract.getFileUri(),
                      new String[]{"DISTINCT artist"},
                      albumSelection,
                      new String[]{name},
                      "artist LIMIT 1");

                  if (artistCursor != null) {
                    if (artistCursor.moveToNext()) {
                      artist = artistCursor.getString(0);
                    }
                    artistCursor.close();
                  }
                }

                sr.setArtist(artist);

                // Placeholders run mime patterns first, then the value, then any artist filters,
                // which is the order mergeArgs builds.
                String countQuery =
                    mimeTypeClause(contentTypes.size())
                        + " AND " + field + "=?";

                ArrayList<String> where = new ArrayList<>();
                where.add(name);
                // For albums, the query's own artist: filters are added, so the count covers only
                // items of the album that also match those artists.
                if ("album".equals(field)) {

                  // Album + Artist search
                  String q = urlUtils.decodeQuery(query.getQuery());
                  ArrayList<String> wc = new ArrayList<>();
                  // The artist argument goes into where after the album value, matching the clause
                  // appended after field=?.
                  appendFieldClause(q, "artist", wc, where, false);
                  if (!wc.isEmpty()) {
                    countQuery += " AND " + joinAndClauses(wc);
                  }
                }

                String[] source = where.toArray(new String[0]);

                final String[] args = mergeArgs(contentTypes, source);

                sizeCursor = contentResolver.query(
                    fileContract.getFileUri(),
                    new String[]{"COUNT(*)",
                        String.format("MAX(%s)", "contentPermissions"),
                        String.format("MAX(%s)", "contentPermissionsDetail")},
                    countQuery,
                    args,
                    null);
              }
              // COUNT(*) gives a single row. The maxima are null when nothing matched, and the
              // permissions then stay unset.
              if (sizeCursor != null && sizeCursor.moveToFirst()) {
                sr.setCount(sizeCursor.getInt(0));
                if(!sizeCursor.isNull(1)) {
                  sr.setContentPermissions(ContentPermission.Permission.values()[sizeCursor.getInt(1)].name());
                }
                if(!sizeCursor.isNull(2)) {
                  sr.setContentPermissionsDetail(ContentPermission.Detail.values()[sizeCursor.getInt(2)].name());
                }
              }
            } finally {
              closeCursor(sizeCursor);
            }

            // Runs after the count as one more query per summarized value.
            findContentToken(sr, field, startDate, endDate, contentTypes, name);

            result.add(sr);
          }
        }
      }
    } finally {
      closeCursor(cursor);
    }

    results.setSummaries(result);

    cursor = null;
    try {

      // The total counts distinct groups with the same selection and no LIMIT, so it covers all
      // pages.
      if (query.getField().equals("timelineDate") || query.getField().equals("versionCreated")) {
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{"COUNT(DISTINCT strftime('%Y-%m', " + query.getField() + "/1000, 'unixepoch', 'localtime'))"},
            selection,
            whereArgs.toArray(new String[whereArgs.size()]),
            null);

      } else {
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{"COUNT(DISTINCT " + query.getField() + ")"},
            selection,
            whereArgs.toArray(new String[whereArgs.size()]),
            null);
      }

      if (cursor != null && cursor.moveToFirst()) {
        results.setTotalCount(cursor.getInt(0));
      }
    } finally {
      closeCursor(cursor);
    }


    return results;
  }


  /**
   * Stores the contentToken of the first row, ordered by the summarized field, that matches the
   * same mime patterns and value or month as the count query. The list named whereArgs holds the
   * content types. sr keeps its token unset when no row matches.
   */
  private void findContentToken(SummaryResult sr, String field, Date startDate, Date endDate,
                                ArrayList<String> whereArgs, String name) {
    Cursor cursor = null;
    try {
      if (field.equals("timelineDate") || field.equals("versionCreated")) {
        if(startDate.getTime() < 0){
          cursor = contentResolver.query(
                  fileContract.getFileUri(),
                  new String[]{"contentToken"},
                  mimeTypeClause(whereArgs.size()) + " AND " + field + " < 0",
                  mergeArgs(whereArgs, null),
                  field + " ASC LIMIT 1");
        }else {
          cursor = contentResolver.query(
                  fileContract.getFileUri(),
                  new String[]{"contentToken"},
                  mimeTypeClause(whereArgs.size()) + " AND " + field + " >= ? AND " + field + " < ?",
                  mergeArgs(whereArgs, new String[]{String.valueOf(startDate.getTime()), String.valueOf(endDate.getTime())}),
                  field + " ASC LIMIT 1");
        }
      } else {
        cursor = contentResolver.query(
            fileContract.getFileUri(),
            new String[]{"contentToken"},
            mimeTypeClause(whereArgs.size())
                + " AND " + field + "=?",
            mergeArgs(whereArgs, new String[]{name}),
            field + " ASC LIMIT 1");
      }
      if (cursor != null && cursor.moveToFirst()) {
        sr.setContentToken(cursor.getString(0));
      }
    } finally {
      closeCursor(cursor);
    }
  }

  private static String[] mergeArgs(List<String> whereArgs, String[] source) {
    boolean sourceValid = source != null && source.length > 0;
    final String[] args = new String[whereArgs.size() + (sourceValid ? source.length : 0)];
    whereArgs.toArray(args);
    if(sourceValid) {
      System.arraycopy(source, 0, args, whereArgs.size(), source.length);
    }
    return args;
  }

  /**
   * Builds the mime-type filter for count patterns. 1 gives "mimeType GLOB ?", 3 gives three
   * alternatives ORed inside parentheses, and 0 gives "1", which SQLite reads as true, so only the
   * appended conditions apply. The parentheses matter because callers append " AND ..." after this
   * clause.
   */
  private static String mimeTypeClause(int count) {
    if(count == 1) {
      return "mimeType GLOB ?";
    }
    final StringBuilder esb = new StringBuilder();
    for (int i=0; i < count; i += 1) {
      if (i > 0) {
        esb.append(" OR ");
      }
      esb.append("mimeType").append(" GLOB ?");
    }
    if(count > 1) {
      esb.insert(0,'(');
      esb.append(')');
    }

    return esb.length() > 0 ? esb.toString() : "1";
  }

  /**
   * getFolder and getFolderByQuery both hand their arguments to buildFolder unchanged.
   */
  public final FolderNode getFolder(final ItemRepositoryQuery irq, final FolderDetailQueryParameters params) {
    return buildFolder(irq, params);
  }

  public final FolderNode getFolderByQuery(final ItemRepositoryQuery irq, final FolderDetailQueryParameters query) {
    return buildFolder(irq, query);
  }

  /**
   * Returns the folder at the one requested path, filled with a page of its children split into
   * subfolders and files, plus the total child count. A folder row found by findNode is reused.
   * Otherwise a bare FolderNode is built from the path, so a missing path or a file path still
   * yields a folder object. query.getSort() must not be null.
   */
  private FolderNode buildFolder(final ItemRepositoryQuery irq, final FolderDetailQueryParameters query) {

    if (query.getListOfBranches().size() != 1) {
      throw new UnsupportedOperationException("Only one path supported");
    }

    final Path path = query.getListOfBranches().get(0);

    // clean the path
    String p = urlUtils.decodeUrl(path.getPath());
    // A trailing slash is dropped except on the root: "/docs/" becomes "/docs".
    if (!"/".equals(p)) {
      if (p.endsWith("/")) {
        p = p.substring(0, p.length() - 1);
      }
    }

    // findNode receives the original path and decodes it itself; the null token disables its token
    // fallback.
    final FileNode n = findNode(irq.getRepoName(), path, null);

    FolderNode folder = null;
    if (n instanceof FolderNode) {
      folder = (FolderNode) n;
    } else {

      final String parentPath = Path.retrieveParentFromPath(p);
      final String pp = parentPath.length() == 0 ? "/" : parentPath;
      final String name = Path.retrieveFileNameFromPath(p);

      folder = new FolderNode();
      folder.setName(name);
      folder.setParentPath(new Path(pp));
    }

    final ArrayList<FolderNode> folders = new ArrayList<>();
    final ArrayList<FileNode> files = new ArrayList<>();

    folder.setFolders(folders);
    folder.setFiles(files);

    FolderDetailQueryParameters params = new FolderDetailQueryParameters();

    // The caller's SortInfo is changed in place, with "type" replaced by the file column.
    if (query.getSort().getField().contains("type")) {
      query.getSort().setField(query.getSort().getField().replace("type", "file"));
    }
    params.setSort(query.getSort());
    params.setPage(query.getPage());
    params.setCount(query.getCount());
    // The path is quoted so appendFieldClause keeps any spaces in it as part of one value.
    params.setSearchQuery(new SearchQueryItem("parentPath:\"" + p + "\""));
    params.setTypeOfItem(query.getTypeOfItem());
    final SearchResult results = search(irq, params);

    for (FileNode i : results.getFiles()) {
      if (i instanceof FolderNode) {
        folder.getFolders().add((FolderNode) i);
      } else {
        folder.getFiles().add(i);
      }
    }

    // The total counts all children, while the lists hold only the requested page.
    folder.setTotalCount(results.getTotalCount());

    return folder;
  }

  /**
   * Records a repository the user reaches through a groupspace, so the vault lists it too. The
   * provider is read-only: the row goes into vault.db itself, as the sync writes.
   */
  public final void addAccessInfo(final com.minonia.cloudsdk.api.authentication.IAccessInfo accessInfo) {
    final android.content.ContentValues values = new android.content.ContentValues();
    values.put(VaultContract.Repository.NAME, accessInfo.getId());
    values.put(VaultContract.Repository.DEVICE_DISPLAY_NAME, accessInfo.getName());
    // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint before inserting, so
    // columns not set in values are not carried over from that row.
    database.getWritableDatabase().insertWithOnConflict("repository", null, values,
        android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Reads name, deviceType and deviceDisplayName of every repository row into RepositoryItems,
   * storing the latter two as attributes. Any exception stops reading and returns the items
   * gathered so far.
   */
  public final ArrayList<RepositoryItem> listRepositories() {
    Cursor cursor = null;

    final ArrayList<RepositoryItem> list = new ArrayList<>();

    try {
      cursor = contentResolver.query(
          repositoryContract.getRepositoryUri(),
          new String[]{"name",
              "deviceType",
              "deviceDisplayName"},
          null,
          null,
          null);

      if (cursor != null) {
        while (cursor.moveToNext()) {
          final RepositoryItem ri = new RepositoryItem();
          ri.setName(cursor.getString(0));
          ri.putAttribute("deviceType", cursor.getString(1));
          ri.putAttribute("deviceDisplayName", cursor.getString(2));
          list.add(ri);
        }
      }
    } catch (Exception e) {
      return list;
    } finally {
      closeCursor(cursor);
    }

    return list;
  }

    /**
     * Combines the stored permissions of several repository:path entries by keeping the highest
     * ordinal seen in each of the two columns. Missing rows and null columns leave the maxima as
     * they are; rows with permissions 1 and 2 give the constant at ordinal 2.
     */
    public final ContentPermission computePermission(final List<String> repositoryPathList) {
        ContentPermission contentPermission = new ContentPermission();
        int permission = 0;
        int permissionDetail = 0;
        for (String repositoryPath : repositoryPathList) {
            Cursor cursor = null;
            try {
                // The split is at the first colon, so "repo:/a:b.txt" gives repository "repo" and
                // path "/a:b.txt". An entry without a colon makes substring throw, and that
                // exception is not caught here.
                final int i = repositoryPath.indexOf(':');
                final String repositoryName = repositoryPath.substring(0, i);
                final String path = repositoryPath.substring(i + 1);
                final String normalized = urlUtils.decodeUrl(path);
                final String parentPath = Path.retrieveParentFromPath(normalized);
                final String pp = parentPath.length() == 0 ? "/" : parentPath;
                final String name = Path.retrieveFileNameFromPath(normalized);
                cursor = contentResolver.query(fileContract.getFileUri(),
                        new String[]{
                                "contentPermissions",
                                "contentPermissionsDetail"},
                        "repository=? AND parentPath=? AND name=?",
                        new String[]{repositoryName, pp, name}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    if(!cursor.isNull(0)) {
                        int rowPermission = cursor.getInt(0);
                        if(rowPermission > permission) {
                            permission = rowPermission;
                        }
                    }
                    if(!cursor.isNull(1)) {
                        int rowPermissionDetail = cursor.getInt(1);
                        if(rowPermissionDetail > permissionDetail) {
                            permissionDetail = rowPermissionDetail;
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // skip this path and continue with the next one
            } finally {
                closeCursor(cursor);
            }
        }
        // Both maxima start at 0, so an empty list or no matching rows yields the first constant
        // of each enum.
        contentPermission.setPermission(ContentPermission.Permission.values()[permission].name());
        contentPermission.setDetail(ContentPermission.Detail.values()[permissionDetail].name());

        return contentPermission;
    }
}
