/*
 * Hosts a text-editing screen: a square container holding one TextEditView, plus a row of tool
 * icons (keyboard, fonts, color, style) whose taps swap an animated detail panel into
 * toolsDetails. Passing an existing TextEditView marks the session as an edit of it and snapshots
 * its textAttrData; otherwise a new TextEditView is created. currentTool decides which icon shows
 * as active and stops a panel from being reopened. The caller ends a session with getEditTextView,
 * discardEditTextField or confirmEdit, which detach the view from the container so it can be
 * placed elsewhere.
 */
package app.text

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import app.data.TextAttrData
import app.util.AppSettings
import app.util.Log
import app.util.ScreenMetrics
import com.openshot.provideoeditor.R
import kotlinx.android.synthetic.main.layout_add_text.view.*

/**
 * Widget for configuring and editing text
 */
@SuppressLint("ViewConstructor")
class TextToolsView(context: Context?, private var editTextView: TextEditView? = null) :
    LinearLayout(context) {

    // Set by showKeyboard and hideKeyboard. scheduleKeyboardShow reads it to decide whether to
    // reopen the keyboard.
    private var keyboardVisible = false
    private var currentTool = EditTool.TEXT
    private var editingExisting = false
    // Holds the passed view's attributes, taken at construction, and confirmEdit reapplies them.
    // It stays null for a new text.
    private var textAttrData: TextAttrData? = null
    // These lambdas read editTextView when they run, so they act on the view created in
    // setupEditText when none was passed.
    private val colorAdapter = ColorAdapter { color ->
        editTextView?.setColor(color)
    }

    private val fontAdapter = FontAdapter { size ->
        setFontSize(size)
    }

    // NONE has no icon, so updateToolIcons leaves every icon in its default state for it.
    enum class EditTool {
        NONE,
        TEXT,
        FONTS,
        COLOR,
        STYLE;
    }


    init {

        // This must run before initView. setupEditText fills editTextView when it is null, and
        // after that a passed view could no longer be told apart from a new one.
        editTextView?.let {
            editingExisting = true
            textAttrData = it.textAttrData
        }

        initView()
        updateToolIcons()
    }

    private fun showFontTools() {
        val rootView = View.inflate(context, R.layout.layout_edit_text_fonts, null)
        showToolView(rootView)

        val fontsListView: RecyclerView = rootView.findViewById(R.id.fontsListView)
        fontsListView.adapter = fontAdapter
        fontsListView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun showStyleTools() {

        val rootView = View.inflate(context, R.layout.layout_edit_text_style, null)
        showToolView(rootView)

        rootView.findViewById<AppCompatImageView>(R.id.icTextAlignLeft).setOnClickListener {
            editTextView?.setAlignment(TextEditView.Alignment.LEFT)
        }
        rootView.findViewById<AppCompatImageView>(R.id.icTextAlignCenter).setOnClickListener {
            editTextView?.setAlignment(TextEditView.Alignment.CENTER)
        }
        rootView.findViewById<AppCompatImageView>(R.id.icTextAlignRight).setOnClickListener {
            editTextView?.setAlignment(TextEditView.Alignment.RIGHT)
        }

        rootView.findViewById<AppCompatImageView>(R.id.textStyleRegular).setOnClickListener {
            editTextView?.setTextStyle(Typeface.NORMAL)
        }
        rootView.findViewById<AppCompatImageView>(R.id.textStyleBold).setOnClickListener {
            editTextView?.setTextStyle(Typeface.BOLD)
        }
        rootView.findViewById<AppCompatImageView>(R.id.textStyleItalic).setOnClickListener {
            editTextView?.setTextStyle(Typeface.ITALIC)
        }
        rootView.findViewById<AppCompatImageView>(R.id.textStyleBoldItalic).setOnClickListener {
            editTextView?.setTextStyle(Typeface.BOLD_ITALIC)
        }
        rootView.findViewById<AppCompatImageView>(R.id.textStyleStrike).setOnClickListener {
            editTextView?.toggleDecoration(Paint.STRIKE_THRU_TEXT_FLAG)
        }
        rootView.findViewById<AppCompatImageView>(R.id.textStyleUnderline).setOnClickListener {
            editTextView?.toggleDecoration(Paint.UNDERLINE_TEXT_FLAG)
        }
    }

    // Each panel replaces the previous one entirely, so toolsDetails holds only one tool's views
    // at a time.
    private fun showToolView(rootView: View) {

        toolsDetails.removeAllViews()
        toolsDetails.addView(rootView)

        animateView(rootView)
    }

    // Resets all four icons to their default images first, then marks only the current tool as
    // active. Without the reset, the previous tool's icon would stay highlighted.
    private fun updateToolIcons() {

        icKeyboard.setImageResource(R.drawable.ic_keyboard_default)
        icFonts.setImageResource(R.drawable.ic_font_default)
        icColor.setImageResource(R.drawable.ic_color_default)
        icStyle.setImageResource(R.drawable.ic_font_style_default)

        when (currentTool) {
            EditTool.TEXT -> icKeyboard.setImageResource(R.drawable.ic_keyboard_active)
            EditTool.FONTS -> icFonts.setImageResource(R.drawable.ic_font_active)
            EditTool.STYLE -> icStyle.setImageResource(R.drawable.ic_font_style_active)
            EditTool.COLOR -> icColor.setImageResource(R.drawable.ic_color_active)
            else -> {
            }
        }
    }

    private fun bindToolClicks() {
        // Unlike the other icons, this one has no early return. Tapping it while already on TEXT
        // still clears the panel, shows the keyboard and refocuses the text.
        icKeyboard.setOnClickListener {
            currentTool = EditTool.TEXT
            resetToTextTool()
            updateToolIcons()
        }

        icColor.setOnClickListener {
            if (currentTool == EditTool.COLOR) return@setOnClickListener

            hideKeyboard()
            currentTool = EditTool.COLOR
            showColorTools()
            updateToolIcons()
        }

        icFonts.setOnClickListener {
            if (currentTool == EditTool.FONTS) return@setOnClickListener

            currentTool = EditTool.FONTS
            hideKeyboard()
            showFontTools()
            updateToolIcons()
        }

        icStyle.setOnClickListener {
            if (currentTool == EditTool.STYLE) return@setOnClickListener

            currentTool = EditTool.STYLE
            hideKeyboard()
            showStyleTools()
            updateToolIcons()
        }
    }

    private fun initView() {
        // Inflating into this view must come before bindToolClicks and setupEditText, since the
        // icon and container views they use come from this layout.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.layout_add_text, this)

        colorAdapter.setItems(
            AppSettings.colors()
        )
        bindToolClicks()
        setupEditText()
    }

    private fun setupEditText() {
        if (editTextView == null) {
            editTextView = TextEditView(context, null).apply {
                id = View.generateViewId()
            }
        }

        // The container is square, with a side of screenWidth times the width ratio. For example,
        // 1080 and 0.8 give 864 for both width and height.
        val screenWidth = ScreenMetrics.getScreenWidth(context)
        val ratio = ScreenMetrics.getWidthRatio()

        textContainer.layoutParams.width = (screenWidth * ratio).toInt()
        textContainer.layoutParams.height = (screenWidth * ratio).toInt()
        // A passed view must have no parent at this point, because ViewGroup.addView throws for a
        // child that is already attached elsewhere.
        textContainer.addView(editTextView)
    }

    private fun setFontSize(size: Int) {
        editTextView?.setFontSize(size)
    }

    private fun showKeyboard() {
        keyboardVisible = true

        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun hideKeyboard() {
        keyboardVisible = false

        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun animateView(target: View) {
        // Plays a 250 ms fade from half to full opacity together with a 64-pixel upward slide into
        // place.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0.5f, 1f),
                ObjectAnimator.ofFloat(target, "translationY", 64f, 0f)
            )
            this.duration = 250L
            this.interpolator = FastOutSlowInInterpolator()
        }.start()
    }

    private fun showColorTools() {
        val rootView = View.inflate(context, R.layout.layout_edit_text_color, null)
        showToolView(rootView)

        rootView.findViewById<RecyclerView>(R.id.textColorListView).apply {
            adapter = colorAdapter
            layoutManager = LinearLayoutManager(rootView.context, HORIZONTAL, false)
        }

    }

    /***
     * Call when the tools are open
     * and textview should get edit text control back
     */
    fun resetToTextTool() {
        currentTool = EditTool.TEXT
        toolsDetails.removeAllViews()
        showKeyboard()
        editTextView?.requestFocus()

    }

    /***
     * Return edittext view with layout params,
     * if user has text
     */
    fun getEditTextView(): TextEditView? {

        // An empty mainText leaves the view in the container and only shows a prompt. A non-empty
        // one is detached so the caller can add it to another parent.
        if (editTextView?.mainText!!.isNotEmpty()) {
            textContainer.removeView(editTextView)
            return editTextView
        }
        Toast.makeText(context, context.getString(R.string.type_your_text), Toast.LENGTH_LONG).show()
        return null
    }

    /***
     * Return true if user is editing existing TextEditView
     */
    fun isEditingExisting(): Boolean {
        return editingExisting
    }

    /***
     * Return edittext textview with layout params
     */
    fun discardEditTextField(): TextEditView? {

        // For a new text nothing is detached and null is returned, so the new view stays inside
        // this container.
        if (editingExisting) {
            textContainer.removeView(editTextView)
            return editTextView
        }
        return null
    }

    /***
     * Hide the keyboard; when an existing view is edited, apply the stored
     * text attributes and return it, otherwise return null
     */
    fun confirmEdit(): TextEditView? {
        // The keyboard is hidden first, so it closes even on the early null return below.
        hideKeyboard()
        if (editingExisting) {
            // With no stored attributes, this returns null at once, before the view is detached or
            // loses focus.
            editTextView?.setAttr(textAttrData ?: return null)
            textContainer.removeView(editTextView)
        }
        editTextView?.clearFocus()
        // For a new text the view stays in the container and only loses focus, and the caller gets
        // null.
        if (editingExisting) {
            return editTextView
        }

        return null
    }

    /*
     * Show the keyboard again after 500ms if it was visible
     */
    fun scheduleKeyboardShow() {
        Log.DebugLog.log("add text layout on resume")
        // Runs a single 500 ms countdown with one interval. onTick does nothing, and onFinish
        // checks keyboardVisible at that moment, so a hideKeyboard call during the delay stops the
        // keyboard from reopening.
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (keyboardVisible) {
                    showKeyboard()
                }
            }

        }.start()
    }

}
