package io.element.android.compound.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Stand-in for the maker's design-system theme of the same name (compound, not fetched): the semantic colour and
 * type tokens that the app's views read, with the called members only. One light palette: text and icons dark on a
 * light canvas, accent green, critical red.
 */
object ElementTheme {
    val colors = SemanticColors()
    val typography = TypographyTokens()
}

class SemanticColors {
    val textPrimary = Color(0xFF1B1D22)
    val textSecondary = Color(0xFF656D77)
    val textCriticalPrimary = Color(0xFFD51928)
    val textSuccessPrimary = Color(0xFF007A61)
    val iconTertiary = Color(0xFF8D97A5)
    val iconAccentPrimary = Color(0xFF0DBD8B)
    val iconCriticalPrimary = Color(0xFFD51928)
    val iconSuccessPrimary = Color(0xFF007A61)
    val bgAccentSubtle = Color(0xFFE3F7ED)
    val bgCanvasDefault = Color(0xFFFFFFFF)
}

class TypographyTokens {
    val fontBodySmRegular = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val fontBodyMdRegular = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val fontBodyMdMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val fontBodyLgMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val fontHeadingSmMedium = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
}
