#!/usr/bin/env python3
"""Build src/main/assets/databases/LPTV.db, the prebuilt database that
unnamed.LiveTvDatabaseHelper copies from the assets on first open.

Empty tables only, holding just the columns the code reads or writes.
PRAGMA user_version stays 0: the helper stamps version 3 itself.
Usage: python3 build/make-lptv-db.py   (from any directory)
"""
import os
import sqlite3

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DB = os.path.join(ROOT, "src", "main", "assets", "databases", "LPTV.db")

SCHEMA = [
    # live_favorites: LiveTvDatabaseHelper.getLiveFavorites/countLiveFavorites (EpgCategoryActivity, CatchUpActivity, CategoryListAdapter)
    """CREATE TABLE live_favorites (
        num INTEGER, name TEXT, stream_type TEXT, stream_id INTEGER, stream_icon TEXT,
        added TEXT, category_id INTEGER, tv_archive TEXT, custom_sid INTEGER,
        epg_channel_id TEXT, tv_archive_duration TEXT, direct_source TEXT)""",
    # live_recent_watch: helper insert/has/count/getLiveRecentWatch; deletes in ChannelLiveMenuClickListener, FragmentDelegate
    """CREATE TABLE live_recent_watch (
        num INTEGER, name TEXT, stream_type TEXT, stream_id INTEGER, stream_icon TEXT,
        added TEXT, category_id INTEGER, tv_archive TEXT, custom_sid INTEGER,
        epg_channel_id TEXT, tv_archive_duration TEXT, direct_source TEXT)""",
    # movie_favorites: helper insert/delete/getMovieFavorites (MovieDetailActivity, MovieStreamActivity, FavoriteRemoveClickListener)
    """CREATE TABLE movie_favorites (
        number INTEGER, name TEXT, genre TEXT DEFAULT '', actors TEXT DEFAULT '',
        stream_type TEXT, stream_id INTEGER, stream_icon TEXT, rating TEXT,
        rating_5based TEXT, added TEXT, category_id INTEGER, container_extension TEXT,
        custom_sid INTEGER, direct_source TEXT)""",
    # movie_recent_watch: helper insert/has/getMovieRecentWatch; deletes in ClickAction, FragmentDelegate, DispatchAction
    """CREATE TABLE movie_recent_watch (
        num INTEGER, name TEXT, genre TEXT DEFAULT '', actors TEXT DEFAULT '',
        stream_type TEXT, stream_id INTEGER, stream_icon TEXT, rating TEXT,
        rating_5based TEXT, added TEXT, category_id INTEGER, container_extension TEXT,
        custom_sid INTEGER, direct_source TEXT)""",
    # series_favorites: helper insert/delete/getSeriesFavorites (StreamMenuLongClickListener); count in SeriesCategoryAdapter
    """CREATE TABLE series_favorites (
        num INTEGER, name TEXT, series_id INTEGER, cover TEXT, plot TEXT,
        castSeries TEXT, director TEXT, genre TEXT, releaseDate TEXT,
        last_modified TEXT, rating TEXT, rating_5based TEXT, backdrop_path TEXT,
        youtube_trailer TEXT, episode_run_time TEXT, category_id INTEGER)""",
    # Episode_Table: helper insertEpisode/getEpisodes; SeriesCategoryAdapter count, SubtitleHolder and DispatchAction deletes
    """CREATE TABLE Episode_Table (
        ID INTEGER PRIMARY KEY AUTOINCREMENT, EpisodeID INTEGER, title TEXT,
        kinopoisk_url TEXT, tmdb_id INTEGER, cover_big TEXT, movie_image TEXT,
        season INTEGER, seriesID INTEGER, container_extension TEXT)""",
    # ExternalPlayer: helper getExternalPlayers (SettingDialogTask, StreamMenuLongClickListener); select/insert in ActionClickListener
    """CREATE TABLE ExternalPlayer (appName TEXT, pkgName TEXT)""",
    # users_list: helper addUser/getUsers/removeUser (SplashActivity, LoginUsernamePasswordActivity); same definition as onOpen
    """CREATE TABLE users_list (username TEXT PRIMARY KEY, profile_name TEXT, password TEXT)""",
]


def main():
    os.makedirs(os.path.dirname(DB), exist_ok=True)
    for suffix in ("", "-journal", "-wal", "-shm"):
        if os.path.exists(DB + suffix):
            os.remove(DB + suffix)
    con = sqlite3.connect(DB)
    try:
        with con:
            for stmt in SCHEMA:
                con.execute(stmt)
        con.execute("VACUUM")
    finally:
        con.close()
    print("wrote %s (%d bytes)" % (DB, os.path.getsize(DB)))


if __name__ == "__main__":
    main()
