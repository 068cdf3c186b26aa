/*
 * Room database implementation with a single table, Contacto. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table at schema version
 * 1, and wraps it in a SupportSQLiteOpenHelper from the configured factory. The invalidation
 * tracker watches Contacto for writes. clearAllTables empties the table and compacts the file, and
 * getEstablishmentDao lazily creates one ContactoDaoImpl that shares this database.
 */
package com.valmemex.common.domain;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valmemex.common.domain.dao.ContactoDaoImpl;
import com.valmemex.common.domain.dao.EstablishmentDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class JsMovilDB_Impl extends JsMovilDB {
  /**
   * Volatile, so the unlocked null check in getEstablishmentDao sees a DAO that another thread has
   * fully built.
   */
  private volatile EstablishmentDao contactoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The first hash string after the delegate must equal the one written
    // into room_master_table in createAllTables, so change both together with the schema.
    final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacto` (`id` INTEGER, `nombre` TEXT, `establecimiento` TEXT, `ultimasincronizacion` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '532a4b6af3ec4dc7f7bd7ded8071345b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Contacto`");
        // Callbacks run after the drop, so each one sees the database without Contacto.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback can already rely on both.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContacto = new HashMap<String, TableInfo.Column>(4);
        // Expected shape: all four columns are nullable (notNull false), and id alone holds
        // primary key position 1.
        _columnsContacto.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsContacto.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, 1));
        _columnsContacto.put("establecimiento", new TableInfo.Column("establecimiento", "TEXT", false, 0, null, 1));
        _columnsContacto.put("ultimasincronizacion", new TableInfo.Column("ultimasincronizacion", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacto = new TableInfo("Contacto", _columnsContacto, _foreignKeysContacto, _indicesContacto);
        final TableInfo _existingContacto = TableInfo.read(_db, "Contacto");
        // Any difference in columns, foreign keys or indices from the table read from disk fails
        // validation, and the message shows the expected and found dumps.
        if (! _infoContacto.equals(_existingContacto)) {
          return new RoomOpenHelper.ValidationResult(false, "Contacto(com.valmemex.common.domain.entity.contacto.Contacto).\n"
                  + " Expected:\n" + _infoContacto + "\n"
                  + " Found:\n" + _existingContacto);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "532a4b6af3ec4dc7f7bd7ded8071345b", "6f19b4b058dd6c580f051ee0f54d842e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(roomOpenHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The DELETE and VACUUM are blocking disk work, so calls from the main thread are rejected
    // before anything runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Contacto`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally after the transaction ends, so the WAL is flushed even when
      // the DELETE failed; its cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If an outer transaction is still open after
      // endTransaction, the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to Contacto notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contacto");
  }

  @Override
  public EstablishmentDao getEstablishmentDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (contactoDao != null) {
      return contactoDao;
    } else {
      synchronized(this) {
        if(contactoDao == null) {
          contactoDao = new ContactoDaoImpl(this);
        }
        return contactoDao;
      }
    }
  }
}
