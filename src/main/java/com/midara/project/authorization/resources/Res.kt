package com.midara.project.authorization.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public actual object Res {
  public actual object drawable
  
  public actual object string
  
  public actual object plurals
  
  public actual object array
  
  public actual object font

  /**
   * The path is relative. For example, "drawable/clothe1.png" reads
   * "composeResources/com.midara.project.authorization.resources/drawable/clothe1.png".
   */
  public actual suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/com.midara.project.authorization.resources/" + path)

  public actual fun getUri(path: String): String =
    getResourceUri("composeResources/com.midara.project.authorization.resources/" + path)
}
