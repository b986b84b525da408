/*
 * Res is the design system's resource root: readBytes and getUri turn a path relative to this
 * module's resource folder into a full path, and the empty nested objects receive resource
 * properties.
 */
package taldeza.design_system.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
public object Res {

      public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/taldeza.design_system.generated.resources/$path")

      /**
       * For example, getUri("drawable/ic_tune.xml") asks for
       * composeResources/taldeza.design_system.generated.resources/drawable/ic_tune.xml.
       */
      public fun getUri(path: String): String =
      getResourceUri("composeResources/taldeza.design_system.generated.resources/$path")

      public object drawable

      public object string

      public object font

      public object plurals

      public object array
}
