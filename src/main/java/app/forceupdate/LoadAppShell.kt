/*
 * Runs shell startup. It resolves update info and the manifest, publishes the announcement,
 * description and enabled ads to the state, then either stops on a required update or sets a
 * splash text and loads the menu. Any exception resets loading and the splash text.
 */
package app.forceupdate

import ads.preload.AdMediaCache
import android.content.Context
import app.network.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadAppShell(viewModel: UpdateViewModel) {
    runCatching {
        val (updateInfo, manifest) = viewModel.resolveUpdate()
        // Requires enabled and a non-blank message, so message!! cannot fail. A null title gets a
        // default heading.
        val announcement = manifest?.announcement
            ?.takeIf { it.enabled && !it.message.isNullOrBlank() }
            ?.let { AppAnnouncement(it.title ?: "Thông báo", it.message!!) }
        val appDescription = manifest?.appDescription
        val ads = manifest?.ads?.takeIf { it.enabled }
        // Written even when null, so a disabled manifest clears earlier ads. AdCacheWarmup reads
        // this value.
        AdMediaCache.manifestAds = ads
        if (ads != null) {
            // Launched on the receiver scope, so warmup runs alongside the rest of startup.
            launch { AdCacheWarmup.warm() }
        }
        viewModel.mutableUiState.update { current ->
            current.copy(
                announcement = announcement,
                appDescription = appDescription,
                adsConfig = ads,
            )
        }

        // A required update blocks the rest of the startup.
        if (updateInfo != null) {
            viewModel.mutableUiState.update { current ->
                current.copy(
                    loading = false,
                    updateRequired = true,
                    updateInfo = updateInfo,
                )
            }
            return
        }

        // A missing preference counts as a first launch. Only the negated flag reaches
        // loadMenuAction.
        val warmupCompleted = AppContextHolder.context()
            .getSharedPreferences("app_launch", Context.MODE_PRIVATE)
            .getBoolean("initial_warmup_completed", false)
        if (!warmupCompleted) {
            viewModel.mutableUiState.update { current ->
                current.copy(
                    splashMessage = "Lần đầu khởi chạy vui lòng đợi trong giây lát.\nỨng dụng đang tải dữ liệu trước để tránh chậm lag khi sử dụng.",
                )
            }
        } else {
            viewModel.mutableUiState.update { current ->
                current.copy(splashMessage = "Đang tải...")
            }
        }
        // Suspends until loadMenuAction and anything it launches inside this scope finish.
        coroutineScope { loadMenuAction(viewModel, !warmupCompleted) }
    }.onFailure {
        viewModel.mutableUiState.update { current ->
            current.copy(
                loading = false,
                splashMessage = "Đang tải...",
            )
        }
    }
}
