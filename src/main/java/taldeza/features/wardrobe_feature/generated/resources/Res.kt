/*
 * Entry point for the wardrobe feature's resources. getUri and readBytes prepend the feature's
 * composeResources folder to a relative path. The empty nested objects act as receivers for
 * extension properties such as Res.drawable.ggg.
 */
package taldeza.features.wardrobe_feature.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object Res {
  public fun getUri(path: String): String = getResourceUri("composeResources/taldeza.features.wardrobe_feature.generated.resources/$path")

  /**
   * Suspends while the file is read. For example, readBytes("drawable/ggg.png") reads the file
   * behind Res.drawable.ggg.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/taldeza.features.wardrobe_feature.generated.resources/$path")

  public object string {
  }

  public object plurals {
  }

  public object array {
  }

  public object drawable {
  }

  public object font {
  }
}
