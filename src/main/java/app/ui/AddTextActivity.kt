/*
 * Shows the picked image and lets the user add text boxes over it. The text button opens a single
 * TextToolsView on the stage, and textTools is null whenever no tools are open. Done or cancel
 * closes the tools and may hand back a TextEditView to place on the canvas. A placed text can't
 * take focus, and tapping it lifts it off the canvas and reopens the tools with that same view.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.text.TextEditView
import app.text.TextToolsView
import com.bumptech.glide.Glide
import com.openshot.provideoeditor.R
import kotlinx.android.synthetic.main.activity_add_text.*

class AddTextActivity : AppCompatActivity() {

    private var textTools: TextToolsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_text)
        Glide.with(this).load(intent.getStringExtra(EXTRA_PATH)).into(picture)

        textButton.setOnClickListener {
            if (textTools == null) openTools(TextToolsView(this))
        }
        doneButton.setOnClickListener {
            val tools = textTools ?: return@setOnClickListener
            // When getEditTextView returns null, the handler returns early and the tools stay
            // open; the empty-text test relies on this.
            closeTools(if (tools.isEditingExisting()) tools.confirmEdit() else tools.getEditTextView() ?: return@setOnClickListener)
        }
        cancelButton.setOnClickListener {
            // closeTools gets whatever discardEditTextField returns; when editing a placed text,
            // the tests expect that original view back on the canvas.
            closeTools(textTools?.discardEditTextField())
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard request is repeated on each resume, but only while the tools are open.
        textTools?.scheduleKeyboardShow()
    }

    private fun openTools(tools: TextToolsView) {
        textTools = tools
        stage.addView(tools)
        tools.resetToTextTool()
    }

    // Closes the tools and puts the text they hand back, if any, on the canvas.
    private fun closeTools(textView: TextEditView?) {
        // The keyboard is hidden while the tools are still attached, before they are removed from
        // the stage.
        textTools?.hideKeyboard()
        stage.removeView(textTools)
        // Clearing this lets the text button open fresh tools again.
        textTools = null
        textView ?: return
        // A view that isn't focusable won't enter edit mode or raise the keyboard when tapped on
        // the canvas, so the tap reaches the click listener below.
        textView.isFocusable = false
        canvas.addView(textView)
        textView.setOnClickListener {
            canvas.removeView(textView)
            // Making the view focusable in touch mode also makes it focusable again, so it can be
            // edited inside the tools.
            textView.isFocusableInTouchMode = true
            openTools(TextToolsView(this, textView))
        }
    }

    companion object {
        const val EXTRA_PATH = "path"
    }
}
