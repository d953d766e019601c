/*
 * Combines a Room data-access object for WgProfile and ServerFile rows with several unrelated
 * helpers that all reuse the same six untyped fields, so what each field holds depends on which
 * constructor, factory or setup call filled it. The query and write methods cast database and the
 * adapter fields to Room types, which the VpnDatabase constructor supplies. The no-argument
 * constructor instead stores int arrays of appcompat drawable ids that getTintList searches, and
 * createWithPrefix stores key parameters. n must run before t, because n stores the keys, nonce
 * prefix, cipher and MAC that t reads. build, putMetadata and unbindService likewise cast the
 * fields to the types they expect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.core.graphics.ColorUtils;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evlalin.player.vpnFiles.ServerFile;
import com.evlalin.player.vpnFiles.VpnDao;
import com.evlalin.player.vpnFiles.VpnDatabase;
import com.evlalin.player.vpnFiles.WgProfile;
import com.evlalin.player.vpnFiles.WgProfileDao;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data access for {@link ServerFile} and {@link WgProfile} rows. The untyped fields are reused
 * by the other helpers of this class, depending on the constructor that built the instance.
 */
public final class VpnDaoImpl
        implements StreamSegmentDecrypter, VpnDao, WgProfileDao {

    /**
     * Holds the RoomDatabase for the DAO methods; other paths store a String here
     * (createWithPrefix, build), the AES SecretKeySpec after n, or an int array from the
     * no-argument constructor.
     */
    public Object database;
    /**
     * Insert adapter used by insertProfile and insertServer; other paths store the oy2.b result,
     * the MAC SecretKeySpec after n, the ue0 passed to build, or an int array searched by
     * getTintList.
     */
    public Object insertAdapter;
    /**
     * Delete-or-update adapter used by deleteProfile and updateServer; other paths store the key
     * value from createWithPrefix, the AES/CTR Cipher after n, or the first Long handed to build.
     */
    public Object deleteAdapter;
    /**
     * Shared statement used by updateCredentials and updateServerDetails; other paths store the
     * key data, the Mac after n, or the second Long handed to build.
     */
    public Object updateAdapter;
    /**
     * Shared statement used by deleteByCountryName and updateServerInfo; other paths store the
     * prefix type, the seven-byte nonce prefix from n, the metadata map for putMetadata and build,
     * the PendingResult finished by unbindService, or an int array for getTintList.
     */
    public Object removeAdapter;
    /**
     * Shared statement used by deleteAllProfiles and deleteServerByCountry; other paths store the
     * id requirement, the f6 parameters read by n and t, the Integer for build, the df1 read by
     * unbindService, or an int array for getTintList.
     */
    public Object clearAdapter;

    /**
     * Only the value 6 is told apart; every other variant, including 0 or a negative number, takes
     * the default branch. Both branches store the same database and differ only in the numbers
     * forwarded to the adapter and statement constructors.
     */
    public VpnDaoImpl(VpnDatabase __db , int variant ) {
        switch (variant) {
            case 6:
                this.database = __db;
                this.insertAdapter = new DaoInsertAdapter(__db, 4) ;
                this.deleteAdapter = new DaoDeleteOrUpdateAdapter(__db, 5) ;
                this.updateAdapter = new DaoStatement(__db, 11) ;
                this.removeAdapter = new DaoStatement(__db, 12) ;
                this.clearAdapter = new DaoStatement(__db, 13) ;
                new AtomicBoolean(false);
                return;

            default:
                this.database = __db;
                this.insertAdapter = new DaoInsertAdapter(__db, 3) ;
                this.deleteAdapter = new DaoDeleteOrUpdateAdapter(__db, 4) ;
                this.updateAdapter = new DaoStatement(__db, 8) ;
                this.removeAdapter = new DaoStatement(__db, 9) ;
                this.clearAdapter = new DaoStatement(__db, 10) ;
                return;
        }
    }

    /**
     * Builds a three-layer drawable from the two star resources returned through loader.c, each
     * layer normalised to a square of drawableSize pixels. size is a dimension resource id, not a
     * pixel count; for example, a dimension resolving to 48 px gives 48 by 48 tiles.
     */
    public static LayerDrawable createRatingDrawable(
            h92 loader, Context context, int size) {
        int drawableSize = context.getResources().getDimensionPixelSize(size);
        Drawable emptyDrawable = loader.c(context, R.drawable.abc_star_black_48dp);
        Drawable halfFilledDrawable = loader.c(context, R.drawable.abc_star_half_black_48dp);

        // The background layer and the progress layer are kept as separate BitmapDrawable objects
        // so that the tile mode set later applies only to the progress layer.
        BitmapDrawable filledStdrawable, emptyStarDrawable;
        // A BitmapDrawable of the right size is used as it is; anything else is drawn into a
        // new bitmap first.
        if (!(emptyDrawable instanceof BitmapDrawable)
                || emptyDrawable.getIntrinsicWidth() != drawableSize
                || emptyDrawable.getIntrinsicHeight() != drawableSize) {
            // Drawing into an ARGB_8888 bitmap yields a bitmap-backed layer of exactly
            // drawableSize by drawableSize, even when the loaded drawable is a vector or has
            // another size. setBounds comes first because draw paints within the bounds.
            Bitmap sampleTile =
                    Bitmap.createBitmap(drawableSize, drawableSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sampleTile);
            emptyDrawable.setBounds(0, 0, drawableSize, drawableSize);
            emptyDrawable.draw(canvas);
            // Both layers wrap the one bitmap in separate BitmapDrawables, so they share pixels
            // but keep their own tile mode.
            emptyStarDrawable = new BitmapDrawable(sampleTile);
            filledStdrawable = new BitmapDrawable(sampleTile);
        } else {
            // A correctly sized BitmapDrawable is reused as-is, and the progress layer gets a new
            // BitmapDrawable over the same bitmap.
            emptyStarDrawable = (BitmapDrawable) emptyDrawable;
            filledStdrawable = new BitmapDrawable(emptyStarDrawable.getBitmap());
        }
        // REPEAT on X makes the progress layer repeat the star across its whole width, so bounds
        // five stars wide show five stars. The other two layers set no tile mode and draw a single
        // bitmap scaled to their bounds.
        filledStdrawable.setTileModeX(Shader.TileMode.REPEAT);

        // Same process for the secondary progress.
        BitmapDrawable secondaryStdrawable;
        // Only one BitmapDrawable is needed here, because no tile mode is set on the secondary
        // layer.
        if (!(halfFilledDrawable instanceof BitmapDrawable)
                || halfFilledDrawable.getIntrinsicWidth() != drawableSize
                || halfFilledDrawable.getIntrinsicHeight() != drawableSize) {
            Bitmap sampleTile =
                    Bitmap.createBitmap(drawableSize, drawableSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sampleTile);
            halfFilledDrawable.setBounds(0, 0, drawableSize, drawableSize);
            halfFilledDrawable.draw(canvas);
            secondaryStdrawable = new BitmapDrawable(sampleTile);
        } else {
            secondaryStdrawable = (BitmapDrawable) halfFilledDrawable;
        }

        // Layers are drawn in array order, so progress paints over secondary progress, which
        // paints over the background.
        Drawable[] layers = new Drawable[3];
        layers[0] = emptyStarDrawable;
        layers[1] = secondaryStdrawable;
        layers[2]   = filledStdrawable;
        LayerDrawable ratingDrawable = new LayerDrawable(layers);
        // These ids let a consumer fetch each layer with findDrawableByLayerId.
        ratingDrawable.setId(0, android.R.id.background);
        ratingDrawable.setId(1, android.R.id.secondaryProgress);
        ratingDrawable.setId(2, android.R.id.progress);

        return ratingDrawable;
    }

    /**
     * mutate is called first so the filter does not spread to other drawables loaded from the same
     * resource, which share state until mutated. A null mode falls back to SRC_IN.
     */
    public static void applyTint(Drawable drawable, int color,
                                 PorterDuff.Mode mode) {
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(
                color, mode == null ? PorterDuff.Mode.SRC_IN : mode));
    }

    /**
     * Linear scan that returns on the first match. An empty array gives false, and a null array
     * throws NullPointerException from the for-each loop.
     */
    public static boolean containsInt(int what, int[] within) {
        for (int w : within) {
            if (w == what) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that idRequirement agrees with prefixType, then stores the arguments in an instance
     * made by the int constructor. typeUrl goes into database and, passed through oy2.b, into
     * insertAdapter; the remaining arguments fill the other fields in order. Example: RAW with
     * idRequirement 5 throws, RAW with null passes, and any other prefix type with null throws.
     */
    public static VpnDaoImpl createWithPrefix(
            String typeUrl,
            im keyValue,
            e51 keyData,
            fu1 prefixType,
            Integer idRequirement)
            throws GeneralSecurityException {
        if (prefixType == fu1.RAW) {
            if (idRequirement != null) {
                throw new GeneralSecurityException(
                        "Keys with output prefix type raw should not have an id requirement.");
            }
        } else {
            if (idRequirement == null) {
                throw new GeneralSecurityException(
                        "Keys with output prefix type different from raw should have an id "
                                + "requirement.");
            }
        }
        VpnDaoImpl Impl = new VpnDaoImpl(0);
        Impl.database = typeUrl;
        Impl.insertAdapter = oy2.b(typeUrl);
        Impl.deleteAdapter = keyValue;
        Impl.updateAdapter = keyData;
        Impl.removeAdapter = prefixType;
        Impl.clearAdapter = idRequirement;
        return Impl;
    }

    /**
     * Builds four state-to-color entries. ColorStateList returns the color of the first entry
     * whose state set matches, so the order of the ts2 arrays sets precedence and baseColor is
     * reached only when none of the first three match. For the borderless button, baseColor is 0,
     * so the middle two entries equal the highlight color and the last entry is fully transparent.
     */
    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        final int[] colorStates = new int[4];
        // colorControlHighlight is composited over baseColor for the middle entries, while the
        // disabled form of colorButtonNormal colours the first entry.
        final int colorControlHighlight =
                ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        final int colorButtonNormal =
                ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);

        final int[][] states = new int[4][];
        int i = 0;

        states[i] = ts2.b;
        colorStates[i] = colorButtonNormal;
        i++;

        states[i] = ts2.d;
        colorStates[i] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        i++;

        states[i] = ts2.c;
        colorStates[i] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        i++;

        states[i] = ts2.f;
        colorStates[i] = baseColor;
        i++;

        return new ColorStateList(states, colorStates);
    }

    /**
     * Maps an appcompat drawable id to a tint list. Explicit ids are checked first, then the int
     * arrays in insertAdapter, removeAdapter and clearAdapter, and finally the seekbar thumb. The
     * first match wins, and an id found nowhere returns null. The array casts expect an instance
     * built by the no-argument constructor.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        } else if (resId == R.drawable.abc_switch_thumb_material) {
            final int[][] states = new int[3][];
            final int[] colors = new int[3];

            final int thumbColor = R.attr.colorSwitchThumbNormal;
            // The null check below covers a theme that supplies no list for
            // colorSwitchThumbNormal; a non-stateful list takes the same fallback.
            final ColorStateList themeColor = ThemeUtils.getThemeAttrColorStateList(
                    context, thumbColor);
            if (themeColor != null && themeColor.isStateful()) {
                // A stateful colorSwitchThumbNormal list supplies the disabled and default colors
                states[0] = ts2.b;
                colors[0] = themeColor.getColorForState(states[0], 0);
                states[1] = ts2.e;
                colors[1] = ThemeUtils.getThemeAttrColor(context,
                        R.attr.colorControlActivated);
                states[2] = ts2.f;
                colors[2] = themeColor.getDefaultColor();
            } else {
                // Otherwise the plain theme colors are used
                states[0] = ts2.b;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, thumbColor);
                states[1] = ts2.e;
                colors[1] = ThemeUtils.getThemeAttrColor(context,
                        R.attr.colorControlActivated);
                states[2] = ts2.f;
                colors[2] = ThemeUtils.getThemeAttrColor(context, thumbColor);
            }
            return new ColorStateList(states, colors);
        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(
                    context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        } else if (resId == R.drawable.abc_btn_borderless_material) {
            // A base of 0 is fully transparent, so only the first three entries of the built list
            // can give a visible colour.
            return createButtonColorStateList(context, 0);
        } else if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(
                    context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
        } else if (resId == R.drawable.abc_spinner_mtrl_am_alpha
                || resId == R.drawable.abc_spinner_textfield_background_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
        } else if (containsInt(resId, (int[])insertAdapter)) {
            return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        } else if (containsInt(resId, (int[])removeAdapter)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
        } else if (containsInt(resId, (int[])clearAdapter)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
        } else if (resId == R.drawable.abc_seekbar_thumb_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Returns the first WgProfile whose profileName matches and whose source is 'remote', or null
     * when none does. A null name is bound as SQL NULL, and profileName = NULL never evaluates
     * true, so that call always returns null.
     */
    @Override
    public WgProfile findRemoteProfileByName(String profileName) {
        final String _sql = "SELECT * FROM WgProfile WHERE profileName = ? AND source = 'remote' LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (profileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileName);
        }
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        // The assertion just before this makes Room reject this blocking query when it is called
        // inside a suspending transaction.
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            // Column indices are looked up once by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
            // schema missing any of these nine names fails here instead of producing partial
            // objects.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final WgProfile _result;
            // moveToFirst returns false on an empty result, which gives null; with LIMIT 1, at
            // most one row exists anyway.
            if (_cursor.moveToFirst()) {
                _result = new WgProfile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpProfileName;
                // Each nullable text column is tested with isNull, so SQL NULL is mapped to a Java
                // null explicitly.
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                    _tmpProfileName = null;
                } else {
                    _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                _result.setProfileName(_tmpProfileName);
                final String _tmpConfigData;
                if (_cursor.isNull(_cursorIndexOfConfigData)) {
                    _tmpConfigData = null;
                } else {
                    _tmpConfigData = _cursor.getString(_cursorIndexOfConfigData);
                }
                _result.setConfigData(_tmpConfigData);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _result.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _result.setLogo(_tmpLogo);
                final String _tmpEndpoint;
                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                    _tmpEndpoint = null;
                } else {
                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                }
                _result.setEndpoint(_tmpEndpoint);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                // is_active is stored as an integer; any non-zero value, such as 1 or 2, reads as
                // true, and 0 reads as false.
                _tmpIsActive = _tmp != 0;
                _result.setActive(_tmpIsActive);
                final long _tmpDateAdded;
                // date_added is read with getLong and, unlike the text columns, without a null
                // check.
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _result.setDateAdded(_tmpDateAdded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when the row mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Maps every row whose source is 'remote' into a WgProfile, in whatever order SQLite returns
     * them, since no ORDER BY is given. An empty result gives an empty list, never null.
     */
    @Override
    public ArrayList<WgProfile> getAllRemoteProfiles() {
        final String _sql = "SELECT * FROM WgProfile WHERE source = 'remote'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            // getCount presizes the list to the number of rows.
            final ArrayList<WgProfile> _result = new ArrayList<WgProfile>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while (_cursor.moveToNext()) {
                final WgProfile _item;
                _item = new WgProfile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProfileName;
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                    _tmpProfileName = null;
                } else {
                    _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                _item.setProfileName(_tmpProfileName);
                final String _tmpConfigData;
                if (_cursor.isNull(_cursorIndexOfConfigData)) {
                    _tmpConfigData = null;
                } else {
                    _tmpConfigData = _cursor.getString(_cursorIndexOfConfigData);
                }
                _item.setConfigData(_tmpConfigData);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpEndpoint;
                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                    _tmpEndpoint = null;
                } else {
                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                }
                _item.setEndpoint(_tmpEndpoint);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp != 0;
                _item.setActive(_tmpIsActive);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released here as well, even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the statement held in clearAdapter once, with no arguments bound, inside a transaction.
     */
    @Override
    public void deleteAllProfiles() {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.clearAdapter;
        // acquire hands out the shared compiled statement. The release in finally returns it, so
        // each acquire is matched by one release even when execution throws.
        final SupportSQLiteStatement _db = _stmt.acquire();
        ((RoomDatabase)this.database).beginTransaction();
        try {
            // setTransactionSuccessful is reached only when the update returns normally. endTransaction and release run in finally
            // either way.
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * Binds countryName as argument 1 of the removeAdapter statement, with null bound as SQL NULL,
     * then executes it inside a transaction.
     */
    @Override
    public void deleteByCountryName(String countryName) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.removeAdapter;
        final SupportSQLiteStatement _db = _stmt.acquire();
        int _argIndex = 1;
        if (countryName == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, countryName);
        }
        ((RoomDatabase)this.database).beginTransaction();
        // Arguments are bound before the transaction opens; only execution and commit happen
        // inside it. If executeUpdateDelete throws, the transaction ends without being marked
        // successful.
        try {
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * Uses the same row mapping as getAllRemoteProfiles over every WgProfile row, with the largest
     * date_added first. Rows with equal dates come in no guaranteed order.
     */
    @Override
    public ArrayList<WgProfile> getAllProfiles() {
        final String _sql = "SELECT * FROM WgProfile ORDER BY date_added DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfConfigData = CursorUtil.getColumnIndexOrThrow(_cursor, "configData");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final ArrayList<WgProfile> _result = new ArrayList<WgProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WgProfile _item;
                _item = new WgProfile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpProfileName;
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                    _tmpProfileName = null;
                } else {
                    _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                _item.setProfileName(_tmpProfileName);
                final String _tmpConfigData;
                if (_cursor.isNull(_cursorIndexOfConfigData)) {
                    _tmpConfigData = null;
                } else {
                    _tmpConfigData = _cursor.getString(_cursorIndexOfConfigData);
                }
                _item.setConfigData(_tmpConfigData);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpEndpoint;
                if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                    _tmpEndpoint = null;
                } else {
                    _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint);
                }
                _item.setEndpoint(_tmpEndpoint);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp != 0;
                _item.setActive(_tmpIsActive);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Passes the profile to the delete-or-update adapter's handle inside a transaction. If handle
     * throws, setTransactionSuccessful is skipped, so endTransaction does not commit.
     */
    @Override
    public void deleteProfile(WgProfile profile) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        ((RoomDatabase)this.database).beginTransaction();
        try {
            ((DaoDeleteOrUpdateAdapter)this.deleteAdapter).handle(profile);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Binds country as argument 1 of the statement held in clearAdapter, with null as SQL NULL,
     * and executes it inside a transaction.
     */
    @Override
    public void deleteServerByCountry(String country) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.clearAdapter;
        final SupportSQLiteStatement _db = _stmt.acquire();
        int _argIndex = 1;
        if (country == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, country);
        }
        ((RoomDatabase)this.database).beginTransaction();
        try {
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * The interface's default body runs inside a transaction. If it throws, it is not marked successful and endTransaction
     * still runs.
     */
    @Override
    public void syncServerList(ArrayList<ServerFile> serverFileList) {
        ((RoomDatabase)this.database).beginTransaction();
        try {
            // VpnDao.super invokes the interface's default method rather than this override, so
            // the call does not recurse into itself.
            VpnDao.super.syncServerList(serverFileList);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Inserts through insertAdapter inside a transaction; if insert throws, the transaction ends
     * without being marked successful.
     */
    @Override
    public void insertProfile(WgProfile profile) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        ((RoomDatabase)this.database).beginTransaction();
        try {
            ((DaoInsertAdapter)this.insertAdapter).insert(profile);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Binds countryName, ovpnUserName and ovpnPassword to arguments 1 to 3 and serverId to
     * argument 4 of the updateAdapter statement, then executes it in a transaction. Example: (3,
     * "DE", null, "pw") binds "DE", NULL, "pw", 3, so the id comes last although it is the first
     * parameter.
     */
    @Override
    public void updateCredentials(int serverId, String countryName, String ovpnUserName, String ovpnPassword) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.updateAdapter;
        final SupportSQLiteStatement _db = _stmt.acquire();
        int _argIndex = 1;
        if (countryName == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, countryName);
        }
        _argIndex = 2;
        if (ovpnUserName == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnUserName);
        }
        _argIndex = 3;
        if (ovpnPassword == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnPassword);
        }
        _argIndex = 4;
        // The int id is widened by bindLong; as a primitive, it has no null case.
        _db.bindLong(_argIndex, serverId);
        ((RoomDatabase)this.database).beginTransaction();
        try {
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * Binds countryName to argument 1, logo to argument 2 and id to argument 3 of the
     * removeAdapter statement. The binding order differs from the method's parameter order, where
     * id sits in the middle.
     */
    @Override
    public void updateServerInfo(String countryName, int id, String logo) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.removeAdapter;
        final SupportSQLiteStatement _db = _stmt.acquire();
        int _argIndex = 1;
        if (countryName == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, countryName);
        }
        _argIndex = 2;
        if (logo == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, logo);
        }
        _argIndex = 3;
        _db.bindLong(_argIndex, id);
        ((RoomDatabase)this.database).beginTransaction();
        try {
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * Maps every ServerFile row, remote or not, with no ordering; an empty table gives an empty
     * list.
     */
    @Override
    public ArrayList<ServerFile> getSavedServers() {
        final String _sql = "SELECT * FROM ServerFile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfOvpnUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserName");
            final int _cursorIndexOfOvpnUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserPassword");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfRemoteVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remote_vpn");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final ArrayList<ServerFile> _result = new ArrayList<ServerFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerFile _item;
                _item = new ServerFile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpOvpnUserName;
                if (_cursor.isNull(_cursorIndexOfOvpnUserName)) {
                    _tmpOvpnUserName = null;
                } else {
                    _tmpOvpnUserName = _cursor.getString(_cursorIndexOfOvpnUserName);
                }
                _item.setOvpnUserName(_tmpOvpnUserName);
                final String _tmpOvpnUserPassword;
                if (_cursor.isNull(_cursorIndexOfOvpnUserPassword)) {
                    _tmpOvpnUserPassword = null;
                } else {
                    _tmpOvpnUserPassword = _cursor.getString(_cursorIndexOfOvpnUserPassword);
                }
                _item.setOvpnUserPassword(_tmpOvpnUserPassword);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.setFilePath(_tmpFilePath);
                final boolean _tmpIsRemoteVpn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRemoteVpn);
                // Any non-zero is_remote_vpn reads as true.
                _tmpIsRemoteVpn = _tmp != 0;
                _item.setRemoteVpn(_tmpIsRemoteVpn);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as getSavedServers but keeps only rows whose is_remote_vpn is exactly
     * 1. A row holding 2 would be mapped to true by getSavedServers yet is left out here.
     */
    @Override
    public ArrayList<ServerFile> getAllServers() {
        final String _sql = "SELECT * FROM ServerFile WHERE is_remote_vpn = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfOvpnUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserName");
            final int _cursorIndexOfOvpnUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserPassword");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfRemoteVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remote_vpn");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final ArrayList<ServerFile> _result = new ArrayList<ServerFile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerFile _item;
                _item = new ServerFile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpOvpnUserName;
                if (_cursor.isNull(_cursorIndexOfOvpnUserName)) {
                    _tmpOvpnUserName = null;
                } else {
                    _tmpOvpnUserName = _cursor.getString(_cursorIndexOfOvpnUserName);
                }
                _item.setOvpnUserName(_tmpOvpnUserName);
                final String _tmpOvpnUserPassword;
                if (_cursor.isNull(_cursorIndexOfOvpnUserPassword)) {
                    _tmpOvpnUserPassword = null;
                } else {
                    _tmpOvpnUserPassword = _cursor.getString(_cursorIndexOfOvpnUserPassword);
                }
                _item.setOvpnUserPassword(_tmpOvpnUserPassword);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.setFilePath(_tmpFilePath);
                final boolean _tmpIsRemoteVpn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRemoteVpn);
                _tmpIsRemoteVpn = _tmp != 0;
                _item.setRemoteVpn(_tmpIsRemoteVpn);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the stream header from the first segment and stores per-stream state for t. It checks
     * the length, reads the salt and a seven-byte nonce prefix, and splits the byte array returned
     * by g02.j into an AES key and a MAC key. It then obtains the cipher and the Mac. This must
     * run before t. It overwrites database, insertAdapter, deleteAdapter, updateAdapter and
     * removeAdapter, so the instance's earlier contents in those fields are gone.
     */
    @Override
    public synchronized void n(ByteBuffer firstSegmentCiphertext, final byte[] aad)
            throws GeneralSecurityException {
        // The buffer must hold exactly e() bytes, and its first byte must repeat that same value;
        // otherwise a GeneralSecurityException subclass is thrown.
        if (firstSegmentCiphertext.remaining() != ((f6)this.clearAdapter).e()) {
            throw new InvalidAlgorithmParameterException("Invalid header length");
        }
        // Parse the header and check if it encodes the same header length.
        int headerLength = firstSegmentCiphertext.get();
        // get() yields a signed byte, so only e() values from 0 to 127 can pass this comparison.
        if (headerLength != ((f6)this.clearAdapter).e()) {
            throw new GeneralSecurityException("Invalid ciphertext");
        }
        // The prefix is kept on the instance because t builds every segment nonce from it.
        this.removeAdapter = new byte[7];

        // Read the salt.
        byte[] salt = new byte[((f6)this.clearAdapter).a];
        // The header is read in this order: length byte, salt, then nonce prefix. Each get
        // advances the buffer position past what it read.
        firstSegmentCiphertext.get(salt);

        // Read the nonce prefix.
        firstSegmentCiphertext.get((byte[]) this.removeAdapter);

        // Derive the AES key and the MAC key.
        int keySizeInBytes = ((f6)this.clearAdapter).a + 32;
        // Example: if a is 16, 48 bytes are requested; bytes 0 to 15 become the AES key and bytes
        // 16 to 47 the MAC key.
        byte[] derivedKey =
                g02.j(
                        ((f6)this.clearAdapter).f,
                        ((f6)this.clearAdapter).g,
                        salt,
                        aad,
                        keySizeInBytes);
        this.database = new SecretKeySpec(derivedKey, 0, ((f6)this.clearAdapter).a, "AES");
        // The MAC key is labelled with the same algorithm name b that is used to obtain the Mac
        // below, so key and Mac agree.
        this.insertAdapter =
                new SecretKeySpec(
                        derivedKey, ((f6)this.clearAdapter).a, 32, ((f6)this.clearAdapter).b);
        // CTR without padding keeps plaintext and ciphertext the same length.
        this.deleteAdapter = (Cipher)
                hf0.b.a.j(
                        "AES/CTR/NoPadding");
        this.updateAdapter = (Mac)
                hf0.c.a.j(((f6)this.clearAdapter).b);
    }

    /**
     * Inserts a ServerFile through the same insertAdapter that insertProfile uses, inside a
     * transaction.
     */
    @Override
    public void insertServer(ServerFile file) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        ((RoomDatabase)this.database).beginTransaction();
        try {
            ((DaoInsertAdapter)this.insertAdapter).insert(file);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Wraps the WgProfileDao default body in one transaction, so whatever it writes commits
     * together, or not at all if it throws. Unlike the single-row writes, it does not call
     * assertNotSuspendingTransaction first.
     */
    @Override
    public void insertAllProfiles(ArrayList<WgProfile> profiles) {
        ((RoomDatabase)this.database).beginTransaction();
        try {
            WgProfileDao.super.insertAllProfiles(profiles);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Matches on countryName, not on the separate country column, among rows with is_remote_vpn =
     * 1, and returns the first match or null. A null argument binds NULL, which never matches.
     */
    @Override
    public ServerFile findServerByCountry(String country) {
        final String _sql = "SELECT * FROM ServerFile WHERE countryName = ? AND is_remote_vpn = 1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final Cursor _cursor = ((RoomDatabase)this.database).query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfOvpnUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserName");
            final int _cursorIndexOfOvpnUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpnUserPassword");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfRemoteVpn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remote_vpn");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final ServerFile _result;
            if (_cursor.moveToFirst()) {
                _result = new ServerFile();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _result.setCountryName(_tmpCountryName);
                final String _tmpOvpnUserName;
                if (_cursor.isNull(_cursorIndexOfOvpnUserName)) {
                    _tmpOvpnUserName = null;
                } else {
                    _tmpOvpnUserName = _cursor.getString(_cursorIndexOfOvpnUserName);
                }
                _result.setOvpnUserName(_tmpOvpnUserName);
                final String _tmpOvpnUserPassword;
                if (_cursor.isNull(_cursorIndexOfOvpnUserPassword)) {
                    _tmpOvpnUserPassword = null;
                } else {
                    _tmpOvpnUserPassword = _cursor.getString(_cursorIndexOfOvpnUserPassword);
                }
                _result.setOvpnUserPassword(_tmpOvpnUserPassword);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final boolean _tmpIsRemoteVpn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRemoteVpn);
                _tmpIsRemoteVpn = _tmp != 0;
                _result.setRemoteVpn(_tmpIsRemoteVpn);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                _result.setCountry(_tmpCountry);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _result.setLogo(_tmpLogo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Passes the server to the delete-or-update adapter's handle inside a transaction; this is the
     * same adapter deleteProfile uses.
     */
    @Override
    public void updateServer(ServerFile file) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        ((RoomDatabase)this.database).beginTransaction();
        try {
            ((DaoDeleteOrUpdateAdapter)this.deleteAdapter).handle(file);
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
        }
    }

    /**
     * Binds the six text values to arguments 1 to 6 in parameter order, each null as SQL NULL, and
     * id to argument 7. It then executes the updateAdapter statement inside a transaction.
     */
    @Override
    public void updateServerDetails(
            int id,
            String ovpnUserName,
            String ovpnUserPassword,
            String ovpnPrivateKey,
            String ovpnCA,
            String logo,
            String city
    ) {
        ((RoomDatabase)this.database).assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = (DaoStatement) this.updateAdapter;
        // One acquire per call, paired with the release in finally, so the cached statement is
        // handed back even if execution throws.
        final SupportSQLiteStatement _db = _stmt.acquire();
        int _argIndex = 1;
        if (ovpnUserName == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnUserName);
        }
        _argIndex = 2;
        if (ovpnUserPassword == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnUserPassword);
        }
        _argIndex = 3;
        if (ovpnPrivateKey == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnPrivateKey);
        }
        _argIndex = 4;
        if (ovpnCA == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, ovpnCA);
        }
        _argIndex = 5;
        if (logo == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, logo);
        }
        _argIndex = 6;
        if (city == null) {
            _db.bindNull(_argIndex);
        } else {
            _db.bindString(_argIndex, city);
        }
        _argIndex = 7;
        _db.bindLong(_argIndex, id);
        ((RoomDatabase)this.database).beginTransaction();
        try {
            _db.executeUpdateDelete();
            ((RoomDatabase)this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase)this.database).endTransaction();
            _stmt.release(_db);
        }
    }

    /**
     * Checks and decrypts one segment using the state set by n. The last c bytes are the tag. The
     * MAC covers the segment nonce followed by the ciphertext, is cut to c bytes, and is compared
     * before anything is decrypted, so a mismatch throws without writing to plaintextBuffer. After
     * the check, the limit of ciphertextSegment is lowered to exclude the tag, so doFinal consumes
     * only the ciphertext.
     */
    @Override
    public synchronized void t(
            ByteBuffer ciphertextSegment,
            int segmentNumber,
            boolean isLastSegment,
            ByteBuffer plaintextBuffer)
            throws GeneralSecurityException {
        int startPosition = ciphertextSegment.position();
        // The nonce depends on the stored prefix, the segment number and the last-segment flag
        // passed to f6.i, so both the MAC and the cipher IV for this segment take those inputs.
        byte[] nonce = f6.i((f6)this.clearAdapter, (byte[]) this.removeAdapter, segmentNumber, isLastSegment);
        // Example: 100 remaining bytes with c of 16 leaves 84 ciphertext bytes and a 16-byte tag;
        // fewer than c bytes throws.
        int remainingBytes = ciphertextSegment.remaining() - ((f6)this.clearAdapter).c;
        if (remainingBytes < 0) {
            throw new GeneralSecurityException("Ciphertext too short");
        }
        // Compute and verify the tag.
        ByteBuffer ciphertext = ciphertextSegment.duplicate();
        ((Buffer) ciphertext).limit(startPosition + remainingBytes);
        // duplicate gives views that share the bytes but keep their own position and limit. The
        // ciphertext view therefore ends before the tag, and the tag view starts at it, without
        // moving ciphertextSegment.
        ByteBuffer tag = ciphertextSegment.duplicate();
        ((Buffer) tag).position(startPosition + remainingBytes);

        ((Mac)this.updateAdapter).init((SecretKeySpec)this.insertAdapter);
        ((Mac)this.updateAdapter).update(nonce);
        ((Mac)this.updateAdapter).update(ciphertext);
        // init runs for every segment and doFinal resets the Mac, so no state carries over between
        // segments; copyOf keeps only the first c bytes.
        byte[] computedTag = Arrays.copyOf(((Mac)this.updateAdapter).doFinal(), ((f6)this.clearAdapter).c);
        byte[] receivedTag = new byte[((f6)this.clearAdapter).c];
        tag.get(receivedTag);
        // MessageDigest.isEqual also returns false when the two arrays differ in length.
        if (!MessageDigest.isEqual(receivedTag, computedTag)) {
            throw new GeneralSecurityException("Tag mismatch");
        }
        // Tag is verified. Now decrypt the segment; in CTR mode the encrypt operation also decrypts.
        ((Buffer) ciphertextSegment).limit(startPosition + remainingBytes);
        ((Cipher)this.deleteAdapter).init(
                Cipher.ENCRYPT_MODE, (SecretKeySpec)this.database, new IvParameterSpec(nonce));
        ((Cipher)this.deleteAdapter).doFinal(ciphertextSegment, plaintextBuffer);
    }

    /**
     * Adds or replaces one entry in the map held in removeAdapter, so a repeated key overwrites
     * the earlier value. The map must be set first; otherwise IllegalStateException is thrown.
     */
    public void putMetadata(String key, String value) {
        if (((HashMap<String, String>)removeAdapter) == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        ((HashMap<String, String>)removeAdapter).put(key, value);
    }

    /**
     * Appends the name of each unset required field to missing and throws if any was appended.
     * clearAdapter is not checked, so a null Integer is passed on to qf.
     */
    public qf build() {
        String missing = "";
        if (database == null) {
            missing += " transportName";
        }
        if (insertAdapter == null) {
            missing += " encodedPayload";
        }
        if (deleteAdapter == null) {
            // From here on, names are appended through sk2.k instead of +=.
            missing = sk2.k(missing, " eventMillis");
        }
        if (updateAdapter == null) {
            missing = sk2.k(missing, " uptimeMillis");
        }
        if (removeAdapter == null) {
            missing = sk2.k(missing, " autoMetadata");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // The argument order differs from the field order: clearAdapter is passed second and
        // insertAdapter third.
        return new qf(
                (String) database,
                (Integer) clearAdapter,
                (ue0) insertAdapter,
                        (Long) deleteAdapter,
                        (Long) updateAdapter,
                (HashMap<String, String>) removeAdapter
        );
    }

    /**
     * Asks the connected service to drop this client, disconnects, and finishes the pending
     * broadcast.
     */
    public void unbindService() {
        // The binding object is reached through the df1 held in clearAdapter.
        bf1 binding = ((df1)clearAdapter).a;
        ra1 remote = binding.f;
        // The remote call is made only when both the remote handle and the reply Messenger are
        // present; otherwise the method goes straight to disconnecting.
        if (remote != null) {
            Messenger replyTo = binding.g;
            if (replyTo != null) {
                try {
                    // A RemoteException is swallowed so that disconnect and finish still run.
                    remote.v(7, null, replyTo);
                } catch (RemoteException e) {
                    // We are disconnecting anyway
                }
            }
        }
        // finish on the PendingResult comes after disconnect. It has to be called for the
        // broadcast to complete, and a second call throws IllegalStateException.
        binding.b.disconnect();
        ((BroadcastReceiver.PendingResult) this.removeAdapter).finish();
    }

    /**
     * Fills all six fields with int arrays of appcompat drawable ids for getTintList. An instance
     * built this way holds no RoomDatabase, so the DAO methods would fail their casts.
     */
    public VpnDaoImpl() {
        this.database = new int[] {
                R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha
        };

        // In getTintList, ids in this array receive the colorControlNormal theme list.
        this.insertAdapter = new int[] {
                R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha,
                R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha,
                R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        };

        this.deleteAdapter = new int[] {
                R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl
        };

        this.updateAdapter = new int[] {
                R.drawable.abc_popup_background_mtrl_mult,
                R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult
        };

        // In getTintList, ids in this array receive abc_tint_default.
        this.removeAdapter = new int[] {
                R.drawable.abc_tab_indicator_material,
                R.drawable.abc_textfield_search_material
        };

        // In getTintList, ids in this array receive abc_tint_btn_checkable.
        this.clearAdapter = new int[] {
                R.drawable.abc_btn_check_material,
                R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim,
                R.drawable.abc_btn_radio_material_anim
        };
    }

    // Leaves every field unset; used by createWithPrefix.
    public VpnDaoImpl(int ignored) {}
}
