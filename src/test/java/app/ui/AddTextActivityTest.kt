/*
 * Robolectric tests that drive AddTextActivity only through clicks. The tests cover styling and
 * placing new text, refusing empty text, and re-editing or cancelling a placed text. tap clicks a
 * view, or one of its children, and then runs pending main-looper work so that the asserts see the
 * result.
 */
package app.ui

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import app.text.TextEditView
import com.openshot.provideoeditor.R
import kotlinx.android.synthetic.main.activity_add_text.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddTextActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a freshly created and resumed
     * activity.
     */
    private val activity = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()

    private fun tap(id: Int, position: Int? = null) {
        val view = activity.findViewById<View>(id)
        (if (position == null) view else (view as ViewGroup).getChildAt(position)).performClick()
        // Idling the looper runs posted tasks, such as toasts or keyboard changes, before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This returns the text view inside the open tools, or null once the tools are gone.
     */
    private fun textInTools() = activity.findViewById<ViewGroup>(R.id.textContainer)?.getChildAt(0)

    private fun openNewText(text: String): TextEditView {
        tap(R.id.textButton)
        return (textInTools() as TextEditView).apply { setText(text) }
    }

    @Test
    fun typesStylesAndPlacesText() {
        val text = openNewText("Hello")
        tap(R.id.icColor)
        // Swatch position 2 is expected to be red, as asserted below.
        tap(R.id.textColorListView, 2)
        val colorIcon = activity.findViewById<ImageView>(R.id.icColor).drawable
        assertEquals(R.drawable.ic_color_active, shadowOf(colorIcon).createdFromResId)
        tap(R.id.icFonts)
        // Position 0 of the font list is 16 sp.
        tap(R.id.fontsListView, 0)
        listOf(R.id.icStyle, R.id.textStyleBold, R.id.icTextAlignRight, R.id.textStyleUnderline, R.id.icKeyboard, R.id.doneButton).forEach { tap(it) }

        assertSame(text, activity.canvas.getChildAt(0))
        assertEquals(Color.RED, text.currentTextColor)
        // textSize reports pixels, so 16 sp is multiplied by scaledDensity.
        assertEquals(16 * text.resources.displayMetrics.scaledDensity, text.textSize)
        assertEquals(Typeface.BOLD, text.typeface.style)
        // The mask drops the CENTER_VERTICAL bit that setAlignment adds, leaving END for right
        // alignment.
        assertEquals(Gravity.END, text.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        assertTrue(text.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertNull(textInTools())
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun emptyTextKeepsToolsOpen() {
        val text = openNewText("")
        tap(R.id.doneButton)
        // Empty text should raise this toast and keep the same view in the tools.
        assertEquals("Type your text", ShadowToast.getTextOfLatestToast())
        assertSame(text, textInTools())
    }

    @Test
    fun editsPlacedText() {
        val text = openNewText("Hello")
        tap(R.id.doneButton)
        // Tapping a placed text should reopen the tools with that same instance.
        text.performClick()
        assertSame(text, textInTools())
        tap(R.id.icColor)
        // Swatch position 5 is expected to be blue.
        tap(R.id.textColorListView, 5)
        tap(R.id.doneButton)
        assertSame(text, activity.canvas.getChildAt(0))
        assertEquals(Color.BLUE, text.currentTextColor)

        text.performClick()
        // Cancelling while editing should return the unchanged view to the canvas and close the
        // tools.
        tap(R.id.cancelButton)
        assertSame(text, activity.canvas.getChildAt(0))
        assertNull(textInTools())
    }
}
