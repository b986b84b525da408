/*
 * Res is the root object for resource access. Its empty nested objects act as receivers for
 * extension properties such as Res.drawable.clothe1. Its two functions resolve a relative path
 * against the module's composeResources prefix.
 */
package com.midara.project.authorization.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object Res {
  /**
   * Only drawable has extension properties in this module.
   */
  public object drawable
  
  public object string
  
  public object plurals
  
  public object array
  
  public object font

  /**
   * The path is relative. For example, "drawable/clothe1.png" reads
   * "composeResources/com.midara.project.authorization.resources/drawable/clothe1.png".
   */
  public suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/com.midara.project.authorization.resources/" + path)

  /**
   * The path is appended as given, with the same prefix as readBytes, and the library turns it
   * into a URI string. Unlike readBytes, this function does not suspend.
   */
  public fun getUri(path: String): String =
    getResourceUri("composeResources/com.midara.project.authorization.resources/" + path)
}
