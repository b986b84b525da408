/*
 * Gives the profile module access to its packaged resources. It reads bytes or resolves a URI for
 * a path relative to the module's resource folder. Its nested objects are the receivers that the
 * resource accessors extend.
 */
package com.midara.project.profile.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

internal object Res {
  @InternalResourceApi
  public suspend fun readBytes(path: String): ByteArray = 
      readResourceBytes("composeResources/com.midara.project.profile.resources/$path")

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = 
      getResourceUri("composeResources/com.midara.project.profile.resources/$path")

    public object drawable

    public object string

    public object plurals

    public object array

    public object font
}
