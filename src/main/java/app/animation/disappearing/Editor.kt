package app.animation.disappearing

import android.content.SharedPreferences
import android.net.Uri
import app.callbacks.DispatchingCallback
import app.checks.Arguments
import app.filecache.FileCache
import app.filecache.FileEntry
import app.filecache.GuardedSink
import app.files.FileOps
import app.journal.JournalCache
import app.journal.JournalEntry
import app.stream.DataSink
import app.stream.Deadline
import app.stream.DiscardingSink
import app.stream.FilePath
import app.stream.StreamLog
import app.stream.StreamSink
import com.google.android.gms.internal.measurement.d2_2
import com.google.android.gms.measurement.internal.f0_2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/** Edits the values for an entry. */
class Editor {
    @JvmField
    val owner: Any?

    @JvmField
    var cache: Any? = null

    @JvmField
    var host: Any? = null

    @JvmField
    var closed = false

    constructor(host: f0_2, owner: String) {
        this.host = host
        Arguments.checkString(owner)
        this.owner = owner
    }

    constructor(owner: Uri?, cache: String?, host: String?, closed: Boolean, ignored: Boolean) {
        this.owner = owner
        this.cache = cache
        this.host = host
        this.closed = closed
    }

    constructor() {
        this.owner = Any()
        this.cache = ArrayList<Any?>()
        this.host = ArrayList<Any?>()
        closed = true
    }

    constructor(
        owner: MeasureOwner,
        cache: androidx.compose.ui.layout.N0_2,
        intrinsicMeasurable: IntrinsicSource,
    ) {
        this.owner = owner
        this.cache = cache
        this.host = intrinsicMeasurable
        closed = true
    }

    constructor(host: JournalCache, owner: JournalEntry) {
        this.host = host
        this.owner = owner
        this.cache = BooleanArray(2)
    }

    constructor(host: FileCache, owner: FileEntry) {
        this.host = host
        this.owner = owner
        this.cache = if (owner.readable) null else BooleanArray(2)
    }

    /** Preference string stored under the key in [owner], loaded once and then cached. */
    var value: String?
        get() {
            if (!closed) {
                closed = true
                cache = (host as f0_2).r().getString(owner as String, null)
            }
            return cache as String?
        }
        set(value) {
            val editor: SharedPreferences.Editor = (host as f0_2).r().edit()
            editor.putString(owner as String, value)
            editor.apply()
            cache = value
        }

    /** Aborts this edit. */
    fun abort() {
        val fileCache = host as FileCache
        synchronized(fileCache) {
            check(!closed)
            if ((owner as FileEntry).editor == this) {
                fileCache.completeEdit(this, false)
            }
            closed = true
        }
    }

    /** Commits this edit. */
    fun commit() {
        val fileCache = host as FileCache
        synchronized(fileCache) {
            check(!closed)
            if ((owner as FileEntry).editor == this) {
                fileCache.completeEdit(this, true)
            }
            closed = true
        }
    }

    /**
     * Completes this edit.
     *
     * @param success whether the edit is completed as successful.
     */
    fun finish(success: Boolean) {
        val journalCache = host as JournalCache
        synchronized(journalCache.lock) {
            check(!closed) { "editor is closed" }
            if ((owner as JournalEntry).editor == this) {
                JournalCache.completeEdit(journalCache, this, success)
            }
            closed = true
        }
    }

    /**
     * If this is still the entry's editor, completes it as failed when the cache allows it, and
     * otherwise marks the entry as a zombie.
     */
    fun release() {
        val entry = owner as FileEntry
        if (entry.editor == this) {
            val fileCache = host as FileCache
            if (fileCache.civilized) {
                fileCache.completeEdit(this, false)
            } else {
                entry.zombie = true
            }
        }
    }

    /** Marks the file at [index] as written, makes sure it exists and returns its path. */
    fun getSource(index: Int): FilePath {
        val journalCache = host as JournalCache
        synchronized(journalCache.lock) {
            check(!closed) { "editor is closed" }
            (cache as BooleanArray)[index] = true
            val file = (owner as JournalEntry).files[index]
            FileOps.ensureFile(journalCache.fileSystem, file as FilePath)
            return file
        }
    }

    /**
     * Returns a sink that writes the file at `index`, or a discarding sink if this is no longer the
     * entry's editor or the file can't be opened.
     */
    fun newSink(index: Int): DataSink {
        val fileCache = host as FileCache
        synchronized(fileCache) {
            check(!closed)
            val entry = owner as FileEntry
            if (entry.editor == this) {
                if (!entry.readable) {
                    (cache as BooleanArray)[index] = true
                }
                val file = entry.dirtyFiles[index] as File
                val sink: StreamSink = try {
                    try {
                        StreamLog.logger
                        val stream = FileOutputStream(file, false)
                        StreamSink(1, stream, Deadline())
                    } catch (_: FileNotFoundException) {
                        // Attempt to recreate the cache directory.
                        file.parentFile.mkdirs()
                        // Try again if we fail again then we'll just silently
                        // discard written data.
                        StreamLog.logger
                        val stream = FileOutputStream(file, false)
                        StreamSink(1, stream, Deadline())
                    }
                } catch (_: FileNotFoundException) {
                    return DiscardingSink()
                }
                return GuardedSink(sink, DispatchingCallback(18, fileCache, this))
            }
            return DiscardingSink()
        }
    }

    fun putLong(
        key: String,
        value: Long,
    ): d2_2 {
        d2_2.g
        return d2_2(this, key, value, 0)
    }

    fun putString(
        key: String,
        value: String,
    ): d2_2 {
        d2_2.g
        return d2_2(this, key, value, 3)
    }

    fun putBoolean(
        key: String,
        value: Boolean,
    ): d2_2 {
        d2_2.g
        return d2_2(this, key, value, 2)
    }
}
