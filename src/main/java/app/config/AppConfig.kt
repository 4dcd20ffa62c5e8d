package app.config

/**
 * Where the site API lives. Every value comes from Java system properties, read on each access:
 * app.api.baseUrl (the server, e.g. https://api.example.com/), app.api.site (site
 * slug), app.api.menu (menu slug), app.api.token (API token, blank = none), app.api.lang (UI
 * language).
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "app.api.baseUrl"

    /** The server without a trailing slash; paths are appended as "/api/sites/…". */
    @JvmStatic
    val BASE_URL: String
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example.com/").trimEnd('/')

    /** The site slug, the {slug} of every api/sites/{slug}/… path. */
    @JvmStatic
    val SITE_ID: String
        get() = System.getProperty("app.api.site") ?: "demo"
}

object ApiSettings {
    /** Sent as Bearer and X-Site-Api-Token by RequestInterceptor mode 2 when not blank. */
    val apiToken: String
        get() = System.getProperty("app.api.token").orEmpty()
}

object AppConfig {
    /** The {mslug} of GET api/sites/{slug}/menus/{mslug}, the site's navigation menu. */
    val menuKey: String
        get() = System.getProperty("app.api.menu") ?: "main"

    /** The app update manifest (AppUpdateManifest JSON), served beside the site API. */
    val updateManifestUrl: String
        get() = ApiConfig.BASE_URL + "/app/update-manifest.json"
}
