// Stand-in for the API server's profile call (see StubServer.kt): the signed-in user's data and the
// counts of their clothes and looks.
package stubs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun installProfileApi(server: StubServer) {
    server.handle("GET", "profile") {
        val user = user!!
        ok(buildJsonObject {
            put("name", user.firstName)
            put("email", user.email)
            put("gender", user.gender)
            put("clothesCount", user.clothes.size)
            put("looksCount", user.looks.count { !it.isDraft() })
        })
    }
}
