package com.example.misdocu

import android.app.Application
import android.content.Context

/**
 * The application; context is the application context, read where no activity is at hand.
 */
class App : Application() {
    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
