/*
 * Two themed composables for detail screens: a read-only row that shows a label above a value and
 * ends with a divider, and an editable outlined text field with an optional caption underneath.
 * Both take every color, spacing and text style from ClothisTheme, so changing the theme changes
 * both.
 */
package com.midara.project.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.midara.project.designsystem.theme.ClothisTheme

/**
 * The caller's modifier goes on the outer column with fillMaxWidth chained after it, so the row
 * and its divider always span the available width.
 */
@Composable
fun ClothisDetailRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    val c = ClothisTheme.colors
    val d = ClothisTheme.dimens

    Column(modifier = modifier.fillMaxWidth()) {
        // The vertical spaceMd padding sits inside the divider, so stacked rows are separated only
        // by that padding and one line, with spaceXs between label and value.
        Column(
            modifier = Modifier.padding(vertical = d.spaceMd),
            verticalArrangement = Arrangement.spacedBy(d.spaceXs),
        ) {
            Text(
                text = label,
                color = c.onCanvasMuted,
                style = ClothisTheme.typography.caption,
            )
            Text(
                text = value,
                color = c.onCanvas,
                style = ClothisTheme.typography.body,
            )
        }
        // Drawn after the padded column, the divider marks the bottom edge of each row; its
        // thickness is the theme's borderWidth.
        Divider(
            color = c.divider,
            thickness = d.borderWidth,
        )
    }
}

/**
 * The field always stretches to full width, since fillMaxWidth is chained after the caller's
 * modifier. A supportingText shows as a caption under the field.
 */
@Composable
fun ClothisTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    enabled: Boolean = true,
    error: Boolean = false,
    supportingText: String? = null,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    val c = ClothisTheme.colors
    Column(modifier = modifier.fillMaxWidth()) {
    // The placeholder slot gets a lambda only when placeholder is non-null; a null placeholder
    // passes null. In the error state only the border switches to c.error, while the cursor stays
    // clay and the label stays onCanvas.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = ClothisTheme.typography.body,
        label = { Text(label, style = ClothisTheme.typography.body) },
        placeholder = placeholder?.let { { Text(it, style = ClothisTheme.typography.body) } },
        isError = error,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        shape = RoundedCornerShape(ClothisTheme.dimens.radiusChip),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = c.onCanvas,
            disabledTextColor = c.onCanvasMuted,
            backgroundColor = c.surfaceElevated,
            cursorColor = c.clay,
            errorCursorColor = c.clay,
            focusedBorderColor = c.clay,
            unfocusedBorderColor = c.onCanvasMuted,
            disabledBorderColor = c.divider,
            errorBorderColor = c.error,
            focusedLabelColor = c.onCanvas,
            unfocusedLabelColor = c.onCanvasMuted,
            disabledLabelColor = c.onCanvasMuted,
            errorLabelColor = c.onCanvas,
            placeholderColor = c.onCanvasMuted,
        ),
    )
    // With null supportingText nothing is drawn, and there is no gap between field and caption.
    // The caption stays muted even when error is true.
    supportingText?.let { Text(it, color = c.onCanvasMuted, style = ClothisTheme.typography.caption) }
    }
}
