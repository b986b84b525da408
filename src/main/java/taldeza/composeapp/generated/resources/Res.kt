/*
 * Res anchors this module's resources: readBytes and getUri prefix a relative path with the
 * module's resource root, and the empty nested objects serve as receivers for resource properties.
 */
package taldeza.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
public object Res {

      /**
       * For example, readBytes("drawable/x.xml") reads
       * composeResources/taldeza.composeapp.generated.resources/drawable/x.xml, suspending while
       * it loads.
       */
      public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/taldeza.composeapp.generated.resources/$path")

      public fun getUri(path: String): String =
      getResourceUri("composeResources/taldeza.composeapp.generated.resources/$path")

      public object drawable

      public object string

      public object font

      public object plurals

      public object array
}
