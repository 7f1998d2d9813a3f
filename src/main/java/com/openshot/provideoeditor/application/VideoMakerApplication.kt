/*
 * Keeps the Application instance in a static field. Calling appContext before onCreate throws,
 * because the field is lateinit.
 */
package com.openshot.provideoeditor.application

import android.app.Application
import android.content.Context

class VideoMakerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        private lateinit var context: Context

        fun appContext(): Context {
            return context
        }
    }
}
