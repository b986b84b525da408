package com.midara.project.network.api

/**
 * BASE_URL ends in '/', so relative paths resolve under api/v1/.
 */
object ServerConfig {
    /**
     * 线上环境 canonical base URL。
     */
    const val BASE_URL = "https://api.wardrobe.example/api/v1/"

    /**
     * 与 [BASE_URL] 同源的服务器域名。
     */
    const val SERVER_HOST = "api.wardrobe.example"
}
