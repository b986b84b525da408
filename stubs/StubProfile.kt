// Stand-in for the API server's profile call (see StubServer.kt).
package stubs

fun installProfileApi(server: StubServer) {
}
