/*
 * Image encodings accepted by toByteArray, each mapped to Bitmap.CompressFormat.
 */
package io.github.jalrerix.capturablecompose

enum class CompressionFormat {
    JPEG,
    PNG,
}
