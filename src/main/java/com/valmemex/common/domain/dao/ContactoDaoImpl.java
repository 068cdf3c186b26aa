/*
 * Reads and writes Establishment objects as rows of the Contacto table. The insertion adapter
 * binds id, name, branches and last sync to the four columns, using Converters to turn branches
 * into JSON text and the sync date into a long. getAll reverses that mapping for every row. Both
 * methods work through the RoomDatabase passed to the constructor, which owns the connection and
 * the transactions.
 */
package com.valmemex.common.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmemex.common.domain.Converters;
import com.valmemex.common.domain.model.establishment.Branch;
import com.valmemex.common.domain.model.establishment.Establishment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ContactoDaoImpl extends EstablishmentDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Establishment> insertionAdapter;

  /**
   * A single Converters instance serves both insert binding and reads, so both directions apply
   * the same JSON and timestamp conversions.
   */
  private final Converters converters = new Converters();

  public ContactoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Establishment>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists instead of rejecting it.
        return "INSERT OR REPLACE INTO `Contacto` (`id`,`nombre`,`establecimiento`,`ultimasincronizacion`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Establishment value) {
        // Parameter indices are 1-based and follow the column order in createQuery; the null check
        // keeps a null id from reaching bindLong.
        if (value.getId() == null) {stmt.bindNull(1);} else {stmt.bindLong(1, value.getId());}
        if (value.getName() == null) {stmt.bindNull(2);} else {stmt.bindString(2, value.getName());}
        final String _tmp = converters.toJson(value.getBranches());
        if (_tmp == null) {stmt.bindNull(3);} else {stmt.bindString(3, _tmp);}
        final Long _tmp_1 = converters.toTimestamp(value.getLastSync());
        if (_tmp_1 == null) {stmt.bindNull(4);} else {stmt.bindLong(4, _tmp_1);}
      }
    };
  }

  @Override
  public void insertAll(List<Establishment> contactos) {
    // The whole list is written in one transaction, so if insert throws, setTransactionSuccessful
    // is skipped and every row of the batch is rolled back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(contactos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Establishment> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contacto", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up by name, so the column order of SELECT * does not matter, but
      // a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
      final int _cursorIndexOfEstablecimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "establecimiento");
      final int _cursorIndexOfUltimasincronizacion = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimasincronizacion");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<Establishment> _result = new ArrayList<Establishment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _tmpId;
        // isNull keeps a NULL id as null rather than whatever number getInt would return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpNombre;
        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        final ArrayList<Branch> _tmpEstablecimiento;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEstablecimiento);
        _tmpEstablecimiento = converters.fromJson(_tmp);
        final Date _tmpUltimasincronizacion;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUltimasincronizacion)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUltimasincronizacion);
        }
        // The nullable Long goes to fromTimestamp, which decides what Date a NULL column becomes.
        _tmpUltimasincronizacion = converters.fromTimestamp(_tmp_1);
        final Establishment _item;
        _item = new Establishment(_tmpId,_tmpNombre,_tmpEstablecimiento,_tmpUltimasincronizacion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both happen even when
      // converting a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
