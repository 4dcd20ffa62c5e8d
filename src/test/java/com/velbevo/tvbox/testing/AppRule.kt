package com.velbevo.tvbox.testing

import ads.preload.AdMediaCache
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.test.core.app.ApplicationProvider
import app.cache.DownloadStoreHolder.Companion.downloadDataStore
import app.cache.watchDataStore
import com.velbevo.tvbox.siteapi.SiteApiStubRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Each test's stand-in site API ([server]), and the end of what the test started. After the test it
 * leaves the activities that ComposeProbe.launch started, drains both stores, clears ExoPlayer's
 * decoder list (it keeps what a test's fake decoders gave, or their absence), forgets the ads that the
 * shell published (AdMediaCache), runs [restore] and restarts the Choreographer that ComposeProbe.launch
 * paused.
 *
 * A store runs an edit's transform on the caller's dispatcher, for a view model the main thread. A
 * transform still waiting for the main looper when the test ends is dropped by Robolectric's reset
 * and keeps the store's lock, and every later edit in the JVM would wait forever (the stores are
 * process-wide). An empty edit queues behind it, and the main looper runs until both are through.
 */
class AppRule(private val restore: () -> Unit = {}) : ExternalResource() {
    private val api = SiteApiStubRule()
    val server get() = api.server

    override fun apply(base: Statement, description: Description): Statement = api.apply(super.apply(base, description), description)

    override fun after() {
        ComposeProbe.leaveAll()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val edits = listOf(context.watchDataStore, context.downloadDataStore).map { CoroutineScope(Dispatchers.IO).async { it.edit { } } }
        val end = System.currentTimeMillis() + 10_000
        while (!edits.all { it.isCompleted }) {
            check(System.currentTimeMillis() < end) { "a store edit is still held after 10 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        MediaCodecUtil.clearDecoderInfoCache()
        AdMediaCache.manifestAds = null
        AdMediaCache.urlToFilePath.clear()
        restore()
        ShadowChoreographer.setPaused(false)
    }
}
