// Stand-in for the API server's wardrobe and look calls (see StubServer.kt).
package stubs

fun installWardrobeApi(server: StubServer) {
}
