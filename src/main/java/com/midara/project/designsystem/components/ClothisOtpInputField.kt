/*
 * Builds a code input from a real BasicTextField whose text and cursor are hidden, with its value
 * drawn as a row of boxes inside the decoration box. The caller holds the value and receives
 * filtered updates through onValueChange. The boxes only mirror value and error, while the hidden
 * field keeps focus and the keyboard.
 */
package com.midara.project.designsystem.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.midara.project.designsystem.theme.ClothisTheme

/** Number of digits in an e-mail confirmation code. */
private const val OTP_LENGTH = 6

/**
 * A six-digit code field drawn as six cells. Only digits are kept and input stops at six; a
 * non-null [error] outlines the cells in the error colour and shows the text below them.
 */
@Composable
fun ClothisOtpInputField(
    value: String,
    onValueChange: (String) -> Unit,
    error: String?,
    modifier: Modifier = Modifier,
) {
    val colors = ClothisTheme.colors
    val d = ClothisTheme.dimens
    // Filtering runs on every edit. Pasting "12a-345 67" reports "123456". An edit that filters
    // back to the current value, such as typing a letter, is not reported at all.
    BasicTextField(
        value = value,
        onValueChange = { input ->
            val digits = input.filter(Char::isDigit).take(OTP_LENGTH)
            if (digits != value) onValueChange(digits)
        },
        modifier = modifier,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        // The typed text and cursor are invisible: the cells show the digits, and the next empty
        // cell is outlined in clay instead of a cursor.
        textStyle = TextStyle(color = Color.Transparent),
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            Column(verticalArrangement = Arrangement.spacedBy(d.spaceSm)) {
                Row(horizontalArrangement = Arrangement.spacedBy(d.spaceSm)) {
                    // All six cells are drawn whatever the value's length; a cell past the end
                    // shows an empty string.
                    repeat(OTP_LENGTH) { index ->
                        val border = when {
                            // An error outlines every cell, which also hides the clay mark on the
                            // next empty cell.
                            error != null -> colors.error
                            // Example: with value "123", the cell at index 3 is outlined in clay;
                            // with six digits no index equals the length, so no cell gets the
                            // mark.
                            index == value.length -> colors.clay
                            else -> colors.onCanvasMuted
                        }
                        Box(
                            modifier = Modifier
                                .width(44.dp)
                                .height(d.buttonHeight)
                                .border(d.borderWidth, border, RoundedCornerShape(d.radiusChip)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(value.getOrNull(index)?.toString().orEmpty(), color = colors.onCanvas, style = ClothisTheme.typography.h2)
                        }
                    }
                }
                // The error text sits between the cells and the hidden field, so it does not move
                // the cells when it appears.
                if (error != null) Text(error, color = colors.error, style = ClothisTheme.typography.caption)
                // The real text field stays in the tree, so it keeps focus and input.
                Box(Modifier.size(1.dp)) { innerTextField() }
            }
        },
    )
}
