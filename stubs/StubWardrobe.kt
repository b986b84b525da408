// Stand-in for the API server's wardrobe and look calls (see StubServer.kt): each user's clothes and
// looks kept in memory, uploaded photos stored and served back, looks shared by token, drafts and
// outfits built from the user's tops, bottoms and shoes, and affiliate links made from store URLs.
// An uploaded photo is not recognised: its category goes round top, bottom, shoes with the user's
// count of clothes, and a call to clothes/{id} (PUT) sets the real one.
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.util.UUID

/** The categories drafts and outfits are made of, in the order the client names them. */
val OUTFIT_CATEGORIES = listOf("top", "bottom", "shoes")

/** At most this many drafts (or outfits) come from one call. */
const val MAX_DRAFTS = 10

/** The clothe fields an edit may change; id, owner and image stay the server's. */
private val EDITABLE = listOf("name", "category", "season", "fit", "material", "brand", "occasion",
    "styleTags", "storeUrl", "colors")

fun installWardrobeApi(server: StubServer) {
    // Lists are newest first.
    server.handle("GET", "clothes") { ok(JsonArray(user!!.clothes.reversed())) }
    server.handle("GET", "clothes/(\\d+)") {
        // Any user's clothe can be read (a clothe of a shared look opens this way).
        server.clotheById(params[0].toLong())?.let { ok(it) } ?: status(404)
    }
    // A clothe's photo by the clothe's id (ClothingImage.key), served as the images are, without a token.
    server.handle("GET", "clothes/(\\d+)/image", auth = false) {
        val name = server.clotheById(params[0].toLong())?.get("imageUrl")?.jsonPrimitive?.content?.substringAfterLast("images/")
        name?.let(server.images::get)?.let { (type, bytes) -> Reply(200, bytes, type) } ?: status(404)
    }
    server.handle("POST", "clothes") {
        if (body.isEmpty()) return@handle error(400, "NO_IMAGE")
        val user = user!!
        val imageUrl = server.storeImage(body, headers["content-type"] ?: "image/jpeg")
        val clothe = buildJsonObject {
            put("id", server.nextId())
            put("name", "")
            put("category", OUTFIT_CATEGORIES[user.clothes.size % OUTFIT_CATEGORIES.size])
            put("imageUrl", imageUrl)
            put("ownerId", user.id)
        }
        user.clothes += clothe
        reply(201, clothe)
    }
    server.handle("PUT", "clothes/(\\d+)") {
        val clothes = user!!.clothes
        val index = clothes.indexOfFirst { it.id() == params[0].toLong() }
        if (index < 0) return@handle status(404)
        // A field the edit leaves out is cleared (the client leaves out those at their defaults).
        val edited = JsonObject(clothes[index].filterKeys { it !in EDITABLE } + json().filterKeys { it in EDITABLE })
        clothes[index] = edited
        ok(edited)
    }
    server.handle("POST", "clothes/(\\d+)/copy") {
        val clothe = server.clotheById(params[0].toLong()) ?: return@handle status(404)
        if (clothe.owner() == user!!.id) return@handle error(409, "ALREADY_OWNED")
        reply(201, server.copyClothe(clothe, user))
    }
    server.handle("DELETE", "clothes/(\\d+)") {
        if (user!!.clothes.removeIf { it.id() == params[0].toLong() }) status(204) else status(404)
    }
    server.handle("POST", "clothes/(\\d+)/drafts") {
        val user = user!!
        val anchor = user.clothes.firstOrNull { it.id() == params[0].toLong() } ?: return@handle status(404)
        if (anchor.category() !in OUTFIT_CATEGORIES) return@handle reply(422, buildJsonObject {
            put("error", "UNSUPPORTED_CATEGORY")
        })
        val byCategory = OUTFIT_CATEGORIES.associateWith { c ->
            if (c == anchor.category()) listOf(anchor) else user.clothes.filter { it.category() == c }
        }
        notEnoughClothes(byCategory)?.let { return@handle it }
        val drafts = server.makeDrafts(user, anchor.id()!!, byCategory)
        ok(buildJsonObject {
            put("looks", buildJsonArray {
                drafts.forEach { add(buildJsonObject { put("lookId", it.id()); put("url", it["imageUrl"]!!) }) }
            })
            put("allSaved", drafts.isEmpty())
        })
    }

    server.handle("GET", "looks") { ok(JsonArray(user!!.looks.filter { !it.isDraft() }.reversed())) }
    server.handle("GET", "looks/(\\d+)") {
        user!!.looks.firstOrNull { it.id() == params[0].toLong() }?.let { ok(it) } ?: status(404)
    }
    server.handle("GET", "looks/shared/([^/]+)") {
        server.sharedLook(params[0])?.let { ok(it) } ?: status(404)
    }
    server.handle("POST", "looks") {
        val user = user!!
        val request = json()
        // The client sends each clothe by id and image only; the stored clothe takes its place.
        val items = request["lookItems"]!!.jsonArray.map { item ->
            val clothe = item.jsonObject["clothe"]!!.jsonObject
            item.jsonObject.with("clothe" to (clothe.id()?.let(server::clotheById) ?: clothe))
        }
        reply(201, server.newLook(user, request["name"]?.jsonPrimitive?.content.orEmpty(), items, draft = false))
    }
    server.handle("POST", "looks/shared/([^/]+)/add") {
        val user = user!!
        val shared = server.sharedLook(params[0]) ?: return@handle status(404)
        if (shared.owner() == user.id) return@handle error(409, "ALREADY_OWNED")
        // The look's clothes come along: each one the user does not hold yet is copied.
        val items = shared["lookItems"]!!.jsonArray.map { item ->
            val clothe = item.jsonObject["clothe"]!!.jsonObject
            val own = if (clothe.owner() == user.id) clothe else server.copyClothe(clothe, user)
            item.jsonObject.with("clothe" to own)
        }
        reply(201, server.newLook(user, shared.name(), items, draft = false))
    }
    server.handle("POST", "looks/(\\d+)/save") {
        val looks = user!!.looks
        val index = looks.indexOfFirst { it.id() == params[0].toLong() }
        if (index < 0) return@handle status(404)
        looks[index] = looks[index].with("draft" to JsonPrimitive(false))
        ok(looks[index])
    }
    server.handle("DELETE", "looks/(\\d+)") {
        if (user!!.looks.removeIf { it.id() == params[0].toLong() }) status(204) else status(404)
    }
    server.handle("POST", "looks/generate") {
        val user = user!!
        val byCategory = OUTFIT_CATEGORIES.associateWith { c -> user.clothes.filter { it.category() == c } }
        notEnoughClothes(byCategory)?.let { return@handle it }
        ok(buildJsonArray { server.makeDrafts(user, 0, byCategory).forEach { add(it["id"]!!) } })
    }

    server.handle("GET", "affiliate-link") {
        val url = query["url"]?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            ?: return@handle error(400, "INVALID_URL")
        val separator = if ('?' in url) '&' else '?'
        ok(buildJsonObject { put("url", "$url${separator}ref=wardrobe&clothe=${query["clotheId"].orEmpty()}") })
    }
}

private fun JsonObject.with(vararg fields: Pair<String, JsonElement>) = JsonObject(this + fields)
private fun JsonObject.id() = this["id"]?.jsonPrimitive?.longOrNull
private fun JsonObject.owner() = this["ownerId"]?.jsonPrimitive?.longOrNull
private fun JsonObject.name() = this["name"]?.jsonPrimitive?.content.orEmpty()
private fun JsonObject.category() = (this["category"] as? JsonPrimitive)?.content
/** A draft look is not one of the user's looks until it is saved. */
fun JsonObject.isDraft() = (this["draft"] as? JsonPrimitive)?.content == "true"
private fun JsonObject.clotheIds() = this["lookItems"]!!.jsonArray.map { it.jsonObject["clothe"]!!.jsonObject.id() }.toSet()

private fun StubServer.clotheById(id: Long) = users.firstNotNullOfOrNull { u -> u.clothes.firstOrNull { it.id() == id } }

private fun StubServer.sharedLook(token: String) =
    users.firstNotNullOfOrNull { u -> u.looks.firstOrNull { !it.isDraft() && it["shareToken"]?.jsonPrimitive?.content == token } }

/** [user]'s copy of [clothe]: the one made before, or else a new one. */
private fun StubServer.copyClothe(clothe: JsonObject, user: StubUser): JsonObject =
    user.clothes.firstOrNull { it["copyOf"] == clothe["id"] }
        ?: clothe.with("id" to JsonPrimitive(nextId()), "ownerId" to JsonPrimitive(user.id), "copyOf" to clothe["id"]!!)
            .also { user.clothes += it }

/** A look of [user] with a new id and share token; its image is its first clothe's. */
private fun StubServer.newLook(user: StubUser, name: String, items: List<JsonObject>, draft: Boolean, anchor: Long = 0) =
    buildJsonObject {
        put("id", nextId())
        put("name", name)
        put("imageUrl", items.firstOrNull()?.get("clothe")?.jsonObject?.get("imageUrl") ?: JsonNull)
        put("lookItems", JsonArray(items))
        put("shareToken", UUID.randomUUID().toString())
        put("ownerId", user.id)
        put("draft", draft)
        put("anchor", anchor)
    }.also { user.looks += it }

/** 422 naming the categories that have no clothe, or null when each has one. */
private fun notEnoughClothes(byCategory: Map<String, List<JsonObject>>): Reply? {
    val missing = byCategory.filterValues { it.isEmpty() }.keys
    if (missing.isEmpty()) return null
    return reply(422, buildJsonObject {
        put("error", "NOT_ENOUGH_CLOTHES")
        put("missing", buildJsonArray { missing.forEach { add(JsonPrimitive(it)) } })
    })
}

/**
 * Replaces [user]'s earlier drafts for [anchor] (0: outfits) with one draft look per top, bottom
 * and shoes combination that no saved look of the user already holds; the clothes are stacked top
 * to bottom.
 */
private fun StubServer.makeDrafts(user: StubUser, anchor: Long, byCategory: Map<String, List<JsonObject>>): List<JsonObject> {
    user.looks.removeIf { it.isDraft() && it["anchor"]?.jsonPrimitive?.longOrNull == anchor }
    val saved = user.looks.filter { !it.isDraft() }.map { it.clotheIds() }
    val combinations = byCategory.getValue("top").flatMap { top ->
        byCategory.getValue("bottom").flatMap { bottom -> byCategory.getValue("shoes").map { listOf(top, bottom, it) } }
    }
    return combinations.filter { combo -> combo.map { it.id() }.toSet() !in saved }.take(MAX_DRAFTS).map { combo ->
        val items = combo.mapIndexed { i, clothe ->
            buildJsonObject {
                put("clothe", clothe)
                put("size", 170)
                put("offsetX", 100f)
                put("offsetY", 50f + 300f * i)
                put("zIndex", i.toFloat())
                put("rotation", 0f)
            }
        }
        newLook(user, "Образ", items, draft = true, anchor = anchor)
    }
}
