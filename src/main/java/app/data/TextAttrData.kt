/*
 * Current text attributes; defaults are white, 32 sp, centred, normal style and no decoration
 * flags.
 */
package app.data

import android.graphics.Color
import android.graphics.Typeface
import app.text.TextEditView

class TextAttrData(
    var color: Int = Color.WHITE,
    var fontSize: Int = 32,
    var alignment: TextEditView.Alignment = TextEditView.Alignment.CENTER,
    var textStyle: Int = Typeface.NORMAL,
    var decoration: Int = 0
)
